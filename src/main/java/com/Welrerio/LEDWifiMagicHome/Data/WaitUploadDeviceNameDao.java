/*
 * Holds MAC address and device name pairs from SODeviceNameInfo in the WaitUploadDevName table.
 * The MAC is the key column. getAllDeviceNames reads the whole table into fresh objects, and
 * clearAll empties it, so a typical use is read all, then clear.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public final class WaitUploadDeviceNameDao extends BaseDao {
    public WaitUploadDeviceNameDao(Context context) {
        super(context);
    }

    @Override
    protected final String getTableName() {
        return "WaitUploadDevName";
    }

    @Override
    protected final String getIdColumn() {
        // The MAC address itself is the id column, so each stored name is identified by its
        // device's MAC rather than a separate id.
        return "macaddress";
    }

    @Override
    protected final ContentValues toContentValues(Object entity) {
        // The cast is unchecked; only SODeviceNameInfo entities can be mapped.
        SODeviceNameInfo deviceNameInfo = (SODeviceNameInfo) entity;
        ContentValues values = new ContentValues();
        values.put("macaddress", deviceNameInfo.macAddress);
        values.put("deviceName", deviceNameInfo.deviceName);
        return values;
    }

    @Override
    protected final String getPrimaryKey(Object entity) {
        return ((SODeviceNameInfo) entity).macAddress;
    }

    /**
     * Returns an empty list when the table has no rows. Each call opens and closes its own
     * database handle.
     */
    public final ArrayList<SODeviceNameInfo> getAllDeviceNames() {
        ArrayList<SODeviceNameInfo> result = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " ", null);
        while (cursor.moveToNext()) {
            SODeviceNameInfo item = new SODeviceNameInfo();
            item.macAddress = getString("macaddress", cursor);
            item.deviceName = getString("deviceName", cursor);
            result.add(item);
        }
        cursor.close();
        db.close();
        return result;
    }

    public final void clearAll() {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        // A null where clause deletes every row in the table.
        db.delete(getTableName(), null, null);
        db.close();
    }
}
