/*
 * Persists group headers in the GroupInfo table, keyed by uniID. Only the id, name, image name,
 * device type and expanded flag are stored; devices and visible are runtime state that is rebuilt
 * elsewhere.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Welrerio.LEDWifiMagicHome.database.BaseDao;

import java.util.ArrayList;

public final class GroupInfoDao extends BaseDao {
    public GroupInfoDao(Context context) {
        super(context);
    }

    @Override
    protected final ContentValues toContentValues(Object object) {
        Group group = (Group) object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniID", group.uniId);
        contentValues.put("groupName", group.groupName);
        contentValues.put("imageName", group.imageName);
        contentValues.put("deviceType", group.deviceType);
        // Written as a Java boolean and read back with getBoolean in getAll.
        contentValues.put("isExpanded", group.expanded);
        return contentValues;
    }

    @Override
    protected final String getTableName() {
        return "GroupInfo";
    }

    @Override
    protected final String getPrimaryKey(Object object) {
        return ((Group) object).uniId;
    }

    /**
     * Returns all stored groups, or an empty list for an empty table. Each result keeps the Group
     * defaults, an empty device list and visible true, until groupDevicesByGroup fills it.
     */
    public final ArrayList<Group> getAll() {
        ArrayList<Group> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
        Cursor query = readableDatabase.rawQuery("SELECT * FROM GroupInfo ", null);
        while (query.moveToNext()) {
            Group group = new Group();
            group.uniId = getString("uniID", query);
            group.groupName = getString("groupName", query);
            group.imageName = getString("imageName", query);
            group.deviceType = getInt("deviceType", query);
            group.expanded = getBoolean("isExpanded", query);
            arrayList.add(group);
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }

    @Override
    protected final String getIdColumn() {
        return "uniID";
    }
}
