/*
 * Saves SceneDeviceDetail rows in SceneDeviceDetailsInfo, keyed by uniID and looked up by scene
 * and device pair. The overrides map a detail to columns and turn enabled into 1 or 0 in isEnable.
 * findBySceneAndDevice rebuilds one detail from a row, and deleteByScene removes every row of a
 * scene.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

public final class SceneDeviceDetailDao extends BaseDao {
    public SceneDeviceDetailDao(Context context) {
        super(context);
    }

    @Override
    protected final String getTableName() {
        return "SceneDeviceDetailsInfo";
    }

    @Override
    protected final String getIdColumn() {
        return "uniID";
    }

    /**
     * The cast is unchecked. pointX and pointY are put as floats and read back through getDouble.
     */
    @Override
    protected final ContentValues toContentValues(Object entity) {
        SceneDeviceDetail sceneDeviceDetail = (SceneDeviceDetail) entity;
        ContentValues values = new ContentValues();
        values.put("uniID", sceneDeviceDetail.getUniId());
        values.put("sceneUniId", sceneDeviceDetail.getSceneUniId());
        values.put("deviceUniId", sceneDeviceDetail.getDeviceUniId());
        values.put("color", sceneDeviceDetail.getColor());
        values.put("warmBrightness", sceneDeviceDetail.getWarmBrightness());
        values.put("coolBrightness", sceneDeviceDetail.getCoolBrightness());
        values.put("colorType", sceneDeviceDetail.getColorType());
        values.put("pointX", sceneDeviceDetail.getPointX());
        values.put("pointY", sceneDeviceDetail.getPointY());
        // SQLite has no boolean column type, so the flag is written as the integer 1 or 0.
        if (sceneDeviceDetail.isEnabled()) {
            values.put("isEnable", 1);
        } else {
            values.put("isEnable", 0);
        }
        return values;
    }

    @Override
    protected final String getPrimaryKey(Object entity) {
        return ((SceneDeviceDetail) entity).getUniId();
    }

    /**
     * Returns the first row matching both ids, or null if none. If several rows share the pair,
     * only the first in SQLite's order is used. The cursor is closed on both paths.
     */
    public final SceneDeviceDetail findBySceneAndDevice(String sceneUniId, String deviceUniId) {
        // The table name is written out here rather than taken from getTableName(), so a rename
        // has to change both places.
        String sql = "SELECT * FROM SceneDeviceDetailsInfo " + " WHERE sceneUniId=?" + " AND deviceUniId=?";
        SQLiteDatabase db = this.helper.getReadableDatabase();
        // String.valueOf turns a null id into the text "null", which only matches rows storing
        // that text.
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(sceneUniId), String.valueOf(deviceUniId)});
        if (c.moveToNext()) {
            SceneDeviceDetail item = new SceneDeviceDetail();
            item.setColor(getInt("color", c));
            item.setColorType(getInt("colorType", c));
            item.setCoolBrightness(getInt("coolBrightness", c));
            item.setDeviceUniId(getString("deviceUniId", c));
            item.setEnabled(getBoolean("isEnable", c));
            // Read as a double and narrowed, so a stored 0.25 comes back as 0.25f.
            item.setPointX((float) getDouble("pointX", c));
            item.setPointY((float) getDouble("pointY", c));
            item.setSceneUniId(getString("sceneUniId", c));
            item.setUniId(getString("uniID", c));
            item.setWarmBrightness(getInt("warmBrightness", c));
            c.close();
            return item;
        }
        c.close();
        return null;
    }

    public final void deleteByScene(String sceneUniId) {
        // The table name is hard-coded here as well. Every row with this sceneUniId is removed,
        // whatever its device.
        String sql = "DELETE FROM SceneDeviceDetailsInfo WHERE sceneUniId=?;";
        SQLiteDatabase db = this.helper.getReadableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(sceneUniId)});
    }
}
