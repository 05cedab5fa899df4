/*
 * Persists per-device records in the GroupDevice table, keyed by uniID, which GroupManager fills
 * with the device MAC address. groupUniID links a row to a GroupInfo row and may be null. Both
 * finders read back the six columns written by toContentValues, and each opens its own database
 * handle and closes it, with the cursor, before returning.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public final class GroupDeviceDao extends BaseDao {
    public GroupDeviceDao(Context context) {
        super(context);
    }

    @Override
    protected final ContentValues toContentValues(Object object) {
        DeviceRecord deviceRecord = (DeviceRecord) object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniID", deviceRecord.uniId);
        contentValues.put("deviceName", deviceRecord.deviceName);
        // Written as given. GroupManager sets it to null to detach a device, so a null here means
        // the device has no group.
        contentValues.put("groupUniID", deviceRecord.groupUniId);
        contentValues.put("deviceType", deviceRecord.deviceType);
        contentValues.put("ledVersionNum", deviceRecord.ledVersionNum);
        contentValues.put("moduleID", deviceRecord.moduleId);
        return contentValues;
    }

    @Override
    protected final String getTableName() {
        return "GroupDevice";
    }

    /**
     * Collects every row whose groupUniID equals the argument and returns an empty list when none
     * match; deleteGroup uses it to find the members it detaches.
     */
    public final ArrayList<DeviceRecord> findByGroupUniId(String groupUniId) {
        ArrayList<DeviceRecord> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
        Cursor query = readableDatabase.rawQuery("SELECT * FROM GroupDevice WHERE groupUniID=?", new String[]{String.valueOf(groupUniId)});
        while (query.moveToNext()) {
            DeviceRecord deviceRecord = new DeviceRecord();
            deviceRecord.uniId = getString("uniID", query);
            deviceRecord.deviceName = getString("deviceName", query);
            deviceRecord.groupUniId = getString("groupUniID", query);
            deviceRecord.deviceType = getInt("deviceType", query);
            deviceRecord.ledVersionNum = getInt("ledVersionNum", query);
            deviceRecord.moduleId = getString("moduleID", query);
            arrayList.add(deviceRecord);
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Builds the query from getTableName and getIdColumn, so it follows any change to those.
     * Returns the first match or null, and GroupManager treats null as a device that was never
     * stored.
     */
    public final DeviceRecord findById(String uniId) {
        SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM " + getTableName() + " WHERE " + getIdColumn() + "=?", new String[]{String.valueOf(uniId)});
        DeviceRecord deviceRecord = null;
        if (rawQuery.moveToNext()) {
            deviceRecord = new DeviceRecord();
            deviceRecord.uniId = getString("uniID", rawQuery);
            deviceRecord.deviceName = getString("deviceName", rawQuery);
            deviceRecord.groupUniId = getString("groupUniID", rawQuery);
            deviceRecord.deviceType = getInt("deviceType", rawQuery);
            deviceRecord.ledVersionNum = getInt("ledVersionNum", rawQuery);
            deviceRecord.moduleId = getString("moduleID", rawQuery);
        }
        rawQuery.close();
        readableDatabase.close();
        return deviceRecord;
    }

    @Override
    protected final String getPrimaryKey(Object object) {
        return ((DeviceRecord) object).uniId;
    }

    /**
     * Matches the uniID key written in toContentValues and read by both finders.
     */
    @Override
    protected final String getIdColumn() {
        return "uniID";
    }
}
