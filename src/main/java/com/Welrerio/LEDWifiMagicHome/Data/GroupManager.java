/*
 * Static group and device-assignment operations built on GroupInfoDao and GroupDeviceDao. Device
 * rows are keyed by MAC address and point to a group through groupUniId; detaching a device sets
 * that link to null and keeps the row. Each call creates fresh DAOs from the given Context, and
 * each DAO lookup opens and closes its own database handle, so calls share no state.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class GroupManager {
    /**
     * Gives the group a random UUID and an empty image name, saves it, and returns it with an
     * empty device list.
     */
    public static Group createGroup(String groupName, Context context) {
        GroupInfoDao groupInfoDao = new GroupInfoDao(context);
        Group group = new Group();
        group.uniId = UUID.randomUUID().toString();
        group.groupName = groupName;
        group.imageName = "";
        group.deviceType = 0;
        groupInfoDao.save(group);
        return group;
    }

    /**
     * Case-insensitive match on uniId; the first hit wins. A null groupUniId, as left by
     * deleteGroup or removeDeviceFromGroup, never matches, so null is returned.
     */
    private static Group findGroup(String groupUniId, ArrayList<Group> groups) {
        Group group;
        Iterator<Group> it = groups.iterator();
        do {
            if (!it.hasNext())
                return null;
            group = it.next();
        } while (!group.uniId.equalsIgnoreCase(groupUniId));

        return group;
    }

    /**
     * Sorts devices into the stored groups using each device's GroupDevice row, looked up by
     * getMacAddress(). Devices with no row, or whose group no longer exists, go to a hidden group
     * with an empty id. Stored groups with no devices are still returned.
     */
    public static ArrayList<Group> groupDevicesByGroup(ArrayList<LedDeviceInfo> devices, Context context) {
        GroupInfoDao groupInfoDao = new GroupInfoDao(context);
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        ArrayList<Group> groups = groupInfoDao.getAll();
        ArrayList ungrouped = new ArrayList();
        for (LedDeviceInfo info : devices) {
            // One GroupDeviceDao lookup per device. Example: device A has a row in existing group
            // g1, B has no row, and C's row names a deleted group; g1 gets A and the hidden group
            // gets B and C.
            DeviceRecord deviceRecord = groupDeviceDao.findById(info.getMacAddress());
            if (deviceRecord != null) {
                Group group = findGroup(deviceRecord.groupUniId, groups);
                if (group != null) {
                    group.devices.add(info);
                } else {
                    ungrouped.add(info);
                }
            } else {
                ungrouped.add(info);
            }
        }
        // Appended last, so stored groups come first and the catch-all comes at the end, even when
        // it holds no devices.
        Group defaultGroup = new Group();
        defaultGroup.uniId = "";
        defaultGroup.groupName = "";
        defaultGroup.imageName = "";
        defaultGroup.deviceType = 0;
        defaultGroup.visible = false;
        defaultGroup.expanded = true;
        Iterator it2 = ungrouped.iterator();
        while (it2.hasNext()) {
            defaultGroup.devices.add((LedDeviceInfo) it2.next());
        }
        groups.add(defaultGroup);
        return groups;
    }

    /**
     * Builds an unsaved record from the live device: the MAC becomes uniId and getExtra supplies
     * the group link.
     */
    private static DeviceRecord toGroupDevice(LedDeviceInfo ledDeviceInfo) {
        DeviceRecord deviceRecord = new DeviceRecord();
        deviceRecord.deviceName = ledDeviceInfo.getName();
        deviceRecord.deviceType = ledDeviceInfo.getType();
        deviceRecord.groupUniId = ledDeviceInfo.getExtra();
        deviceRecord.uniId = ledDeviceInfo.getMacAddress();
        deviceRecord.moduleId = ledDeviceInfo.getModel();
        deviceRecord.ledVersionNum = ledDeviceInfo.getVersion();
        return deviceRecord;
    }

    /**
     * A new device is stored with every field from toGroupDevice. A known device gets only its
     * type, version and model refreshed, and keeps its stored name and group.
     */
    public static void saveDevice(LedDeviceInfo ledDeviceInfo, Context context) {
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        DeviceRecord deviceRecord = groupDeviceDao.findById(ledDeviceInfo.getMacAddress());
        if (deviceRecord == null) {
            new DeviceRecord();
            ledDeviceInfo.getMacAddress();
            groupDeviceDao.save(toGroupDevice(ledDeviceInfo));
            return;
        }
        deviceRecord.deviceType = ledDeviceInfo.getType();
        deviceRecord.ledVersionNum = ledDeviceInfo.getVersion();
        deviceRecord.moduleId = ledDeviceInfo.getModel();
        groupDeviceDao.save(deviceRecord);
    }

    /**
     * Creates the record from the device when none exists, then overwrites the group link and
     * saves.
     */
    public static void setDeviceGroup(LedDeviceInfo ledDeviceInfo, String groupUniId, Context context) {
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        DeviceRecord groupDevice = groupDeviceDao.findById(ledDeviceInfo.getMacAddress());
        if (groupDevice == null) {
            new DeviceRecord();
            ledDeviceInfo.getMacAddress();
            groupDevice = toGroupDevice(ledDeviceInfo);
        }
        groupDevice.groupUniId = groupUniId;
        groupDeviceDao.save(groupDevice);
    }

    public static void renameGroup(Group group, String groupName, Context context) {
        GroupInfoDao groupInfoDao = new GroupInfoDao(context);
        group.groupName = groupName;
        groupInfoDao.save(group);
    }

    /**
     * Same lookup-or-create as setDeviceGroup, but overwrites only the name.
     */
    public static void setDeviceName(LedDeviceInfo ledDeviceInfo, String deviceName, Context context) {
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        DeviceRecord groupDevice = groupDeviceDao.findById(ledDeviceInfo.getMacAddress());
        if (groupDevice == null) {
            new DeviceRecord();
            ledDeviceInfo.getMacAddress();
            groupDevice = toGroupDevice(ledDeviceInfo);
        }
        groupDevice.deviceName = deviceName;
        groupDeviceDao.save(groupDevice);
    }

    /**
     * Deletes the group header first, then detaches each former member by nulling its link, so
     * those devices fall into the hidden group the next time groupDevicesByGroup runs.
     */
    public static void deleteGroup(String groupUniId, Context context) {
        GroupInfoDao groupInfoDao = new GroupInfoDao(context);
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        groupInfoDao.deleteById(groupUniId);
        ArrayList<DeviceRecord> groupDevices = groupDeviceDao.findByGroupUniId(groupUniId);
        for (DeviceRecord groupDevice : groupDevices) {
            groupDevice.groupUniId = null;
        }
        groupDeviceDao.saveAll(groupDevices);
    }

    /**
     * Does nothing when no record exists for the id.
     */
    public static void removeDeviceFromGroup(String deviceUniId, Context context) {
        GroupDeviceDao groupDeviceDao = new GroupDeviceDao(context);
        DeviceRecord groupDevice = groupDeviceDao.findById(deviceUniId);
        if (groupDevice != null) {
            groupDevice.groupUniId = null;
            groupDeviceDao.save(groupDevice);
        }
    }

    public static DeviceRecord getGroupDevice(String macAddress, Context context) {
        return new GroupDeviceDao(context).findById(macAddress);
    }
}
