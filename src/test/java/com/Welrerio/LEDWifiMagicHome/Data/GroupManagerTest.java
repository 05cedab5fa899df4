/*
 * Checks GroupManager's group and device-record bookkeeping against a Robolectric context:
 * creating, renaming and deleting groups as GroupInfoDao sees them, storing device records keyed
 * by MAC, and sorting a device list into groups. A device's group link is read back through
 * DeviceRecord.getExtra. groupDevicesByGroup returns the user groups followed by a hidden group
 * that holds the devices with no group.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The model info set here is read back as device type 51, LED version 3 and the module ID, so
     * these three arguments must agree with the assertions in savedDeviceReadsBackByMac.
     */
    private static LedDeviceInfo device(String mac) {
        LedDeviceInfo d = new LedDeviceInfo();
        d.setMacAddress(mac);
        d.setName("Lamp " + mac);
        d.setModelInfo(51, 3, "HF-LPB100");
        return d;
    }

    /**
     * The varargs are copied into an ArrayList because groupDevicesByGroup takes that type.
     */
    private ArrayList<Group> groups(LedDeviceInfo... devices) {
        ArrayList<LedDeviceInfo> list = new ArrayList<>();
        for (LedDeviceInfo d : devices) {
            list.add(d);
        }
        return GroupManager.groupDevicesByGroup(list, ctx);
    }

    @Test
    public void createdGroupIsStored() {
        Group g = GroupManager.createGroup("Kitchen", ctx);
        ArrayList<Group> all = new GroupInfoDao(ctx).getAll();
        assertEquals(1, all.size());
        assertEquals(g.uniId, all.get(0).uniId);
        assertEquals("Kitchen", all.get(0).groupName);
    }

    @Test
    public void renameGroupIsStored() {
        Group g = GroupManager.createGroup("Kitchen", ctx);
        GroupManager.renameGroup(g, "Hall", ctx);
        assertEquals("Hall", new GroupInfoDao(ctx).getAll().get(0).groupName);
    }

    @Test
    public void devicesAreSortedIntoTheirGroupAndTheRestIntoTheHiddenLastGroup() {
        Group g = GroupManager.createGroup("Kitchen", ctx);
        LedDeviceInfo a = device("AABBCC000001");
        LedDeviceInfo b = device("AABBCC000002");
        // Only device a is linked; b stays ungrouped and must land in the trailing hidden group.
        GroupManager.setDeviceGroup(a, g.uniId, ctx);
        ArrayList<Group> result = groups(a, b);
        assertEquals(2, result.size());
        assertEquals(1, result.get(0).devices.size());
        assertEquals("AABBCC000001", result.get(0).devices.get(0).getMacAddress());
        Group hidden = result.get(1);
        assertFalse(hidden.visible);
        assertEquals(1, hidden.devices.size());
        assertEquals("AABBCC000002", hidden.devices.get(0).getMacAddress());
    }

    @Test
    public void savedDeviceReadsBackByMac() {
        GroupManager.saveDevice(device("AABBCC000001"), ctx);
        DeviceRecord r = GroupManager.getGroupDevice("AABBCC000001", ctx);
        assertEquals("Lamp AABBCC000001", r.getDeviceName());
        assertEquals(51, r.getDeviceType());
        assertEquals(3, r.getLedVersionNum());
        assertEquals("HF-LPB100", r.moduleId);
    }

    @Test
    public void saveDeviceKeepsNameAndGroupOfAStoredRecord() {
        LedDeviceInfo d = device("AABBCC000001");
        // setDeviceName and setDeviceGroup store a record for the MAC before saveDevice runs. The
        // later saveDevice refreshes type and version (68 and 5) but must not overwrite the stored
        // name or group.
        GroupManager.setDeviceName(d, "Desk", ctx);
        GroupManager.setDeviceGroup(d, "g1", ctx);
        d.setModelInfo(68, 5, "AK001");
        GroupManager.saveDevice(d, ctx);
        DeviceRecord r = GroupManager.getGroupDevice("AABBCC000001", ctx);
        assertEquals("Desk", r.getDeviceName());
        assertEquals("g1", r.getExtra());
        assertEquals(68, r.getDeviceType());
        assertEquals(5, r.getLedVersionNum());
    }

    @Test
    public void removeDeviceFromGroupClearsTheLink() {
        LedDeviceInfo d = device("AABBCC000001");
        // "g1" names no created group; the link is stored as given, without a check that the group
        // exists.
        GroupManager.setDeviceGroup(d, "g1", ctx);
        GroupManager.removeDeviceFromGroup("AABBCC000001", ctx);
        assertNull(GroupManager.getGroupDevice("AABBCC000001", ctx).getExtra());
    }

    @Test
    public void deleteGroupRemovesItAndUngroupsItsDevices() {
        Group g = GroupManager.createGroup("Kitchen", ctx);
        LedDeviceInfo d = device("AABBCC000001");
        GroupManager.setDeviceGroup(d, g.uniId, ctx);
        // Deleting the group must drop its row and also clear the extra of the device that was in
        // it.
        GroupManager.deleteGroup(g.uniId, ctx);
        assertTrue(new GroupInfoDao(ctx).getAll().isEmpty());
        assertNull(GroupManager.getGroupDevice("AABBCC000001", ctx).getExtra());
        ArrayList<Group> result = groups(d);
        // With no user group left, only the hidden group remains, and it holds the device.
        assertEquals(1, result.size());
        assertEquals(1, result.get(0).devices.size());
    }
}
