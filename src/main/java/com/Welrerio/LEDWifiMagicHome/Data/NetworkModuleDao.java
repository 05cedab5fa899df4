/*
 * Stores NetworkModule records in the NetworkModuleItem table, keyed by uniID and grouped by the
 * SSID they were saved under. The BaseDao overrides map a module to columns. The query methods
 * fetch every module of an SSID, only their IPs, or one module by MAC within an SSID, and
 * deleteBySsid clears a whole SSID group. Each query opens its own database handle, reads the
 * cursor fully and closes both before returning.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public final class NetworkModuleDao extends BaseDao {
    public NetworkModuleDao(Context context) {
        super(context);
    }

    @Override
    protected final String getTableName() {
        return "NetworkModuleItem";
    }

    @Override
    protected final String getIdColumn() {
        return "uniID";
    }

    @Override
    protected final ContentValues toContentValues(Object entity) {
        // The cast is unchecked; a non-NetworkModule entity throws ClassCastException.
        NetworkModule module = (NetworkModule) entity;
        ContentValues values = new ContentValues();
        values.put("uniID", module.uniId);
        values.put("mac", module.getMac());
        values.put("ipAddress", module.getIpAddress());
        values.put("moduleID", module.getModuleId());
        values.put("ssid", module.ssid);
        return values;
    }

    @Override
    protected final String getPrimaryKey(Object entity) {
        return ((NetworkModule) entity).uniId;
    }

    /**
     * Returns an empty list when no row has this SSID. Rows come in SQLite's order.
     */
    public final ArrayList<NetworkModule> findBySsid(String ssid) {
        ArrayList<NetworkModule> result = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE ssid=?", new String[]{ssid});
        while (cursor.moveToNext()) {
            NetworkModule module = new NetworkModule();
            module.uniId = getString("uniID", cursor);
            module.setMac(getString("mac", cursor));
            module.setIpAddress(getString("ipAddress", cursor));
            module.setModuleId(getString("moduleID", cursor));
            module.ssid = getString("ssid", cursor);
            result.add(module);
        }
        cursor.close();
        db.close();
        return result;
    }

    public final void deleteBySsid(String ssid) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        // Removes every module saved under this SSID; delete's returned row count is ignored.
        db.delete(getTableName(), "ssid=?", new String[]{ssid});
        db.close();
    }

    public final ArrayList<String> getIpAddressesBySsid(String ssid) {
        ArrayList<String> ips = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT ipAddress FROM " + getTableName() + " WHERE ssid=?", new String[]{ssid});
        while (cursor.moveToNext()) {
            ips.add(getString("ipAddress", cursor));
        }
        cursor.close();
        db.close();
        return ips;
    }

    public final NetworkModule findByMacAndSsid(String mac, String ssid) {
        NetworkModule module = null;
        SQLiteDatabase db = this.helper.getReadableDatabase();
        // The arguments go ssid first, then mac, to match the placeholder order, which is the
        // reverse of the parameter order. Only the first matching row is used, and the result is
        // null if none match.
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE ssid=? " + " AND mac=?", new String[]{ssid, mac});
        if (cursor.moveToNext()) {
            module = new NetworkModule();
            module.uniId = getString("uniID", cursor);
            module.setMac(getString("mac", cursor));
            module.setIpAddress(getString("ipAddress", cursor));
            module.setModuleId(getString("moduleID", cursor));
            module.ssid = getString("ssid", cursor);
        }
        cursor.close();
        db.close();
        return module;
    }
}
