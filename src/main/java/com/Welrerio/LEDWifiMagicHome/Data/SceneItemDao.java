/*
 * Keeps SceneItem records in SceneItemInfo, where the uniID key column holds the scene's
 * sceneUniId. The creation date is stored as epoch milliseconds in a long column and turned back
 * into a Date when read. getAllScenes loads the whole table.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public final class SceneItemDao extends BaseDao {
    public SceneItemDao(Context context) {
        super(context);
    }

    @Override
    protected final String getTableName() {
        return "SceneItemInfo";
    }

    @Override
    protected final String getIdColumn() {
        return "uniID";
    }

    @Override
    protected final ContentValues toContentValues(Object entity) {
        SceneItem item = (SceneItem) entity;
        ContentValues values = new ContentValues();
        values.put("uniID", item.getSceneUniId());
        values.put("sceneName", item.getSceneName());
        // getDate() must not be null here, or getTime() throws NullPointerException. The column is
        // spelled "craeteDate", and that exact name must match in getAllScenes and in the table
        // schema.
        values.put("craeteDate", Long.valueOf(item.getDate().getTime()));
        values.put("defaultColor", Integer.valueOf(item.getDefaultColor()));
        return values;
    }

    @Override
    protected final String getPrimaryKey(Object entity) {
        return ((SceneItem) entity).getSceneUniId();
    }

    /**
     * Returns every scene in SQLite's order, with no sorting, or an empty list when the table is
     * empty.
     */
    public final ArrayList<SceneItem> getAllScenes() {
        ArrayList<SceneItem> result = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName(), null);
        while (cursor.moveToNext()) {
            SceneItem item = new SceneItem();
            item.setDate(getDate("craeteDate", cursor));
            item.setDefaultColor(getInt("defaultColor", cursor));
            item.setSceneName(getString("sceneName", cursor));
            item.setSceneUniId(getString("uniID", cursor));
            result.add(item);
        }
        cursor.close();
        db.close();
        return result;
    }
}
