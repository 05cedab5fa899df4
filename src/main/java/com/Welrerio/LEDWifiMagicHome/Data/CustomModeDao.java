/*
 * Maps CustomMode headers to and from the CustomMode table, keyed by uniID. toContentValues and
 * both readers use the same five columns, so adding a field means changing all three; colour steps
 * are not handled here. Each reader opens its own database handle and closes it, with the cursor,
 * before returning, so results hold no live database state.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public final class CustomModeDao extends BaseDao {
    public CustomModeDao(Context context) {
        super(context);
    }

    @Override
    protected final ContentValues toContentValues(Object object) {
        CustomMode customMode = (CustomMode) object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniID", customMode.uniId);
        contentValues.put("itemName", customMode.name);
        contentValues.put("runModeType", customMode.runModeType);
        contentValues.put("speed", customMode.speed);
        // recDate is stored as epoch milliseconds from Date.getTime().
        contentValues.put("recDate", customMode.recordDate.getTime());
        return contentValues;
    }

    /**
     * Returns the first row whose uniID matches, or null when none does, and leaves items null on
     * the result. String.valueOf turns a null id into the text "null".
     */
    public final CustomMode findById(String uniId) {
        SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
        Cursor query = readableDatabase.rawQuery("SELECT * FROM CustomMode WHERE uniID=?", new String[]{String.valueOf(uniId)});
        CustomMode customMode = null;
        if (query.moveToNext()) {
            customMode = new CustomMode();
            customMode.uniId = getString("uniID", query);
            customMode.name = getString("itemName", query);
            customMode.recordDate = getDate("recDate", query);
            customMode.runModeType = getInt("runModeType", query);
            customMode.speed = getInt("speed", query);
        }
        query.close();
        readableDatabase.close();
        return customMode;
    }

    @Override
    protected final String getTableName() {
        return "CustomMode";
    }

    @Override
    protected final String getPrimaryKey(Object object) {
        return ((CustomMode) object).uniId;
    }

    /**
     * Returns every header in cursor order, or an empty list for an empty table. items is left
     * null on each, so callers that need steps go through ModeManager.getCustomModesWithItems.
     */
    public final ArrayList<CustomMode> getAll() {
        ArrayList<CustomMode> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
        Cursor query = readableDatabase.rawQuery("SELECT * FROM CustomMode ", null);
        while (true) {
            CustomMode customMode;
            while (query.moveToNext()) {
                customMode = new CustomMode();
                customMode.uniId = getString("uniID", query);
                customMode.name = getString("itemName", query);
                customMode.recordDate = getDate("recDate", query);
                customMode.runModeType = getInt("runModeType", query);
                customMode.speed = getInt("speed", query);
                arrayList.add(customMode);
            }
            query.close();
            readableDatabase.close();
            return arrayList;
        }
    }

    /**
     * Same column as the uniID written in toContentValues.
     */
    @Override
    protected final String getIdColumn() {
        return "uniID";
    }
}
