/*
 * Routes taps and power toggles from the device list to the list activity's static helpers. Single
 * devices get a power switch, a menu on long press, or one of four click outcomes chosen by their
 * enabled flag and sendCount. Groups get a menu, a direct power set on every member, or open only
 * when all their devices are assigned.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.adapter.DeviceListListener;

import java.util.ArrayList;

final class DeviceEventListener implements DeviceListListener {
    final DeviceListActivity activity;

    DeviceEventListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDevicePowerToggle(LedDeviceInfo i) {
        DeviceStateInfoBase stateInfo = i.getState();
        if (stateInfo != null) {
            // The device's connection flag is passed along with the device; a device with no state
            // yet gets null rather than a default.
            DeviceListActivity.switchDevicePower(activity, i, stateInfo.isConnected());
        } else {
            DeviceListActivity.switchDevicePower(activity, i, null);
        }
    }

    @Override
    public final void onGroupPowerToggle(Group g) {
        DeviceListActivity.showGroupMenu(activity, g);
    }

    @Override
    public final void onGroupPowerSet(Group g, boolean isOn) {
        // Power goes straight to every device the group returns, with no menu or confirmation in
        // between.
        DeviceListActivity.sendPowerToDevices(g.getDevices(), isOn);
    }

    @Override
    public final void onDeviceLongPress(LedDeviceInfo i) {
        DeviceListActivity.showDeviceMenu(activity, i);
    }

    @Override
    public final void onGroupClick(Group g) {
        // A group with unassigned devices shows a note instead of opening, so the group screen
        // never opens with some members unassigned.
        if (g.hasUnassignedDevices()) {
            activity.selfActivity.showMessage("", activity.getString(R.string.LIST_GroupClickNote));
        } else {
            DeviceListActivity.openGroup(activity, g);
        }
    }

    @Override
    public final void onDeviceClick(LedDeviceInfo i) {
        // The enabled flag and sendCount select the action: enabled with 2 reconnects, enabled
        // with 1 opens the control screen, disabled with 3 opens the remote screen, disabled with
        // 4 reports the device offline; any other combination does nothing.
        if (i.enabled && i.sendCount == 2) {
            i.sendCount = 0; // 手动连接就将sendcount重置为0
            LedDeviceManager.getInstance().connectDevice(i.getDeviceId(), i);
            // Listeners are notified after the reconnect starts so the list redraws with the reset
            // count.
            LedDeviceManager.getInstance().notifyChanged();
        } else if (i.enabled && i.sendCount == 1) {
            DeviceListActivity.openDevice(activity, i);
        } else if (!i.enabled && i.sendCount == 3) {
            // The control screen takes a list of models; a single device passes just its own MAC
            // address.
            ArrayList modelList = new ArrayList<>();
            modelList.add(i.getMacAddress());
            DeviceListActivity.openRemoteDeviceActivity(activity, i.getName(), modelList, i.getType(), i.getChannelCount(), i.getVersion());
        } else if (!i.enabled && i.sendCount == 4) {
            activity.selfActivity.showMessage("", activity.getString(R.string.list_remote_not_online_note));
        }
    }
}
