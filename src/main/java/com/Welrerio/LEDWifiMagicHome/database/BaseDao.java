/*
 * Abstract data-access base that writes entities of one table through LedDatabaseHelper.
 * Subclasses name the table and its key column, give each entity's key, and turn an entity into
 * ContentValues. save and saveAll open a writable database, run upsert for each entity and close
 * it; deleteById removes the row with a given key. The static getters read a named column from the
 * cursor's current row, so the cursor must already be positioned on a row.
 */
package com.Welrerio.LEDWifiMagicHome.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseDao<T>
{
    protected LedDatabaseHelper helper;

    public BaseDao(Context context)
    {
        helper = new LedDatabaseHelper(context);
    }

    public static double getDouble(String columnName, Cursor cursor)
    {
        int index = cursor.getColumnIndex(columnName);
        return cursor.getDouble(index);
    }

    /**
     * The column holds epoch milliseconds, so a stored 0 becomes 1 January 1970 UTC.
     */
    public static Date getDate(String columnName, Cursor cursor)
    {
        int index = cursor.getColumnIndex(columnName);
        long time = cursor.getLong(index);
        return new Date(time);
    }

    /**
     * Only a stored 1 reads as true; 0, 2 or any other integer reads as false.
     */
    public static boolean getBoolean(String columnName, Cursor cursor)
    {
        int index = cursor.getColumnIndex(columnName);
        int intVal = cursor.getInt(index);
        if (intVal == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static String getString(String columnName, Cursor cursor)
    {
        int index = cursor.getColumnIndex(columnName);
        return cursor.getString(index);
    }

    public static int getInt(String columnName, Cursor cursor)
    {
        int index = cursor.getColumnIndex(columnName);
        return cursor.getInt(index);
    }

    protected abstract String getIdColumn();

    protected abstract String getTableName();

    protected abstract ContentValues toContentValues(T entity);

    protected abstract String getPrimaryKey(T entity);

    /**
     * Counts the rows that have the entity's key, then updates that row if one exists or inserts a
     * new one otherwise; a failure is only logged, never thrown, so callers cannot tell a write
     * failed.
     */
    private void upsert(T entity, SQLiteDatabase db)
    {
        String id = getPrimaryKey(entity);
        String sql = "SELECT COUNT(*) FROM " + getTableName() + " WHERE " + getIdColumn() + "=?";
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});
        cursor.moveToFirst();
        boolean existing = cursor.getInt(0) > 0 ? true : false;
        cursor.close();

        if (existing)
        {
            ContentValues args = toContentValues(entity);
            String where = getIdColumn() + "=?";
            long result = db.update(getTableName(), args, where, new String[] {id});
            if (result == -1)
            {
                Log.e("LedWifi", "InsertPromoItem Error");
            }
        }
        else
        {
            ContentValues args = toContentValues(entity);
            // Puts the key into the id column, so the inserted row carries it even when
            // toContentValues leaves it out.
            args.put(getIdColumn(), id);
            long result = db.insert(getTableName(), null, args);
            if (result == -1)
            {
                Log.e("LedWifi", "InsertPromoItem Error");
            }
        }
    }

    public final void save(T entity)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        upsert(entity, db);
        db.close();
    }

    /**
     * All entities go through one database opened once, rather than one open and close per entity
     * as calling save in a loop would do.
     */
    public final void saveAll(ArrayList<T> entities)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (T entity : entities)
        {
            upsert(entity, db);
        }
        db.close();
    }

    public final void deleteById(String id)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(getTableName(), getIdColumn() + "=?", new String[] {id});
        db.close();
    }
}
