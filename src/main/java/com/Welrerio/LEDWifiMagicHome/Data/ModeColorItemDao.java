/*
 * Persists ModeColor entries in the ModeColorItem table, each row tied to a parent through
 * masterUniID and carrying its position in itemNo. As a BaseDao subclass it supplies the table
 * name, the uniID key column, the key value and the mapping from a ModeColor to column values. Its
 * two extra methods read or delete all colors of one parent at once.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public final class ModeColorItemDao extends BaseDao {
    public ModeColorItemDao(Context context) {
        super(context);
    }

    @Override
    protected final String getTableName() {
        return "ModeColorItem";
    }

    @Override
    protected final String getIdColumn() {
        return "uniID";
    }

    /**
     * The cast is unchecked, so any entity other than a ModeColor throws ClassCastException.
     * Fields map as uniId to uniID, modeUniId to masterUniID, color to colorInt and index to
     * itemNo.
     */
    @Override
    protected final ContentValues toContentValues(Object entity) {
        ModeColor modeColor = (ModeColor) entity;
        ContentValues values = new ContentValues();
        values.put("uniID", modeColor.uniId);
        values.put("masterUniID", modeColor.modeUniId);
        values.put("colorInt", Integer.valueOf(modeColor.color));
        values.put("itemNo", Integer.valueOf(modeColor.index));
        return values;
    }

    @Override
    protected final String getPrimaryKey(Object entity) {
        return ((ModeColor) entity).uniId;
    }

    /**
     * Reads each row back into a ModeColor using the same column names that toContentValues
     * writes, then closes the cursor and the database. There is no ORDER BY, so rows come back in
     * SQLite's order, not sorted by itemNo. An empty list means no match.
     */
    public final ArrayList<ModeColor> findByMasterUniId(String masterUniId) {
        ArrayList<ModeColor> result = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        // String.valueOf turns a null id into the text "null", so a null argument matches rows
        // storing that text instead of throwing.
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE masterUniID=?", new String[]{String.valueOf(masterUniId)});
        while (cursor.moveToNext()) {
            ModeColor item = new ModeColor();
            item.uniId = getString("uniID", cursor);
            item.modeUniId = getString("masterUniID", cursor);
            item.color = getInt("colorInt", cursor);
            item.index = getInt("itemNo", cursor);
            result.add(item);
        }
        cursor.close();
        db.close();
        return result;
    }

    public final void deleteByMasterUniId(String masterUniId) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.execSQL("DELETE FROM " + getTableName() + " WHERE masterUniID=?", new Object[]{String.valueOf(masterUniId)});
        db.close();
    }
}
