/*
 * In-memory device group. GroupInfoDao persists its header, while devices and visible are runtime
 * state that GroupManager.groupDevicesByGroup fills when it sorts devices into groups.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import java.util.ArrayList;

public final class Group {
    /**
     * Not stored; starts empty and is populated by GroupManager.
     */
    ArrayList<LedDeviceInfo> devices = new ArrayList<>();
    boolean expanded = true;
    String uniId;
    String groupName;
    String imageName;
    int deviceType;
    /**
     * groupDevicesByGroup sets this false for its catch-all group; groups loaded from the table
     * keep true.
     */
    boolean visible = true;

    public final String getUniId() {
        return this.uniId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final ArrayList<LedDeviceInfo> getDevices() {
        return this.devices;
    }

    public final ArrayList<String> getDeviceIds() {
        ArrayList<String> deviceIds = new ArrayList<>();
        try {
            for (int i = 0; i < this.devices.size(); i++) {
                deviceIds.add(this.devices.get(i).getDeviceId());
            }
        } catch (Exception e) {
            // stop at the first device that fails and return the ids collected so far
        }
        return deviceIds;
    }

    /**
     * True as soon as any device's enabled flag is false; false for an empty list.
     */
    public final boolean hasUnassignedDevices() {
        for (int i = 0; i < this.devices.size(); i++) {
            if (!this.devices.get(i).enabled) {
                return true;
            }
        }
        return false;
    }
}
