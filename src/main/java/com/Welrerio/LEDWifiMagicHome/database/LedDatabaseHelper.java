/*
 * Opens the LEDWiFiDB SQLite database at schema version 4 and builds its tables: custom modes and
 * their colour items, groups and their devices, network modules, scenes with per-device scene
 * details, and device names waiting for upload. onCreate builds every table for a fresh install.
 * onUpgrade adds only the tables each older version lacks, and drops and rebuilds everything for
 * any other starting version.
 */
package com.Welrerio.LEDWifiMagicHome.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LedDatabaseHelper extends SQLiteOpenHelper {
    private static String databaseName = "LEDWiFiDB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, passing
     * their old version.
     */
    private static int version = 4;

    public LedDatabaseHelper(Context context) {
        super(context, databaseName, null, version);
    }

    /**
     * Called by onCreate and by the upgrades from versions 1 and 2, so the two scene tables are
     * defined in one place.
     */
    private static void createSceneTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SceneItemInfo(uniID TEXT primary key," +
                "sceneName TEXT," +
                "craeteDate INTEGER," +
                "defaultColor INTEGER);");
        db.execSQL("CREATE TABLE SceneDeviceDetailsInfo(uniID TEXT primary key," +
                "sceneUniId TEXT," +
                "deviceUniId TEXT," +
                "color INTEGER," +
                "warmBrightness INTEGER," +
                "coolBrightness INTEGER," +
                "colorType INTEGER," +
                "pointX REAL," +
                "pointY REAL," +
                "isEnable INTEGER);");
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CustomMode(uniID TEXT primary key," +
                "itemName TEXT," +
                "recDate INTEGER," +
                "speed INTEGER, " +
                "runModeType INTEGER);");
        db.execSQL("CREATE TABLE ModeColorItem(uniID TEXT primary key," +
                "colorInt INTEGER," +
                "masterUniID TEXT," +
                "itemNo INTEGER);");

        db.execSQL("CREATE TABLE GroupInfo(uniID TEXT primary key," +
                "deviceType INTEGER," +
                "groupName TEXT," +
                "imageName TEXT," +
                "isExpanded INTEGER" +
                ");");
        db.execSQL("CREATE TABLE GroupDevice(uniID TEXT primary key," +
                "deviceType INTEGER," +
                "deviceName TEXT," +
                "groupUniID TEXT," +
                "ledVersionNum INTEGER," +
                "moduleID TEXT" +
                ");");
        db.execSQL("CREATE TABLE NetworkModuleItem(uniID TEXT primary key," +
                "mac TEXT," +
                "ipAddress TEXT," +
                "moduleID TEXT," +
                "ssid TEXT" +
                ");");
        createSceneTables(db);
        db.execSQL("CREATE TABLE WaitUploadDevName(macaddress TEXT primary key," +
                "deviceName TEXT);");

    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each branch creates exactly the tables added after that version and keeps existing data.
        // From 1 it adds the network module, scene and wait-upload tables; from 2 the scene and
        // wait-upload tables; from 3 only the wait-upload table.
        if (oldVersion == 1) {
            db.execSQL("CREATE TABLE NetworkModuleItem(uniID TEXT primary key," +
                    "mac TEXT," +
                    "ipAddress TEXT," +
                    "moduleID TEXT," +
                    "ssid TEXT" +
                    ");");
            createSceneTables(db);
            db.execSQL("CREATE TABLE WaitUploadDevName(macaddress TEXT primary key," +
                    "deviceName TEXT);");
        }
        else if (oldVersion == 2) {
            createSceneTables(db);
            db.execSQL("CREATE TABLE WaitUploadDevName(macaddress TEXT primary key," +
                    "deviceName TEXT);");
        }
        else if (oldVersion == 3) {
            db.execSQL("CREATE TABLE WaitUploadDevName(macaddress TEXT primary key," +
                    "deviceName TEXT);");
        }
        else
        {
            // Any other old version loses all stored data: every table is dropped, IF EXISTS
            // tolerates tables that were never made, and onCreate rebuilds the full schema.
            db.execSQL("DROP TABLE IF EXISTS CustomMode");
            db.execSQL("DROP TABLE IF EXISTS ModeColorItem");
            db.execSQL("DROP TABLE IF EXISTS GroupInfo");
            db.execSQL("DROP TABLE IF EXISTS GroupDevice");
            db.execSQL("DROP TABLE IF EXISTS NetworkModuleItem");
            db.execSQL("DROP TABLE IF EXISTS SceneItemInfo");
            db.execSQL("DROP TABLE IF EXISTS SceneDeviceDetailsInfo");
            db.execSQL("DROP TABLE IF EXISTS WaitUploadDevName");
            onCreate(db);
        }
    }
}
