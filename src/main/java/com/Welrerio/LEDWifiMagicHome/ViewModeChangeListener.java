/*
 * Switches the device list between local and remote devices when the radio group's checked button
 * changes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.RadioGroup;

/**
 * 设备视图模式切换（本地设备 / 远程设备）
 */
final class ViewModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DeviceListActivity activity;

    ViewModeChangeListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Only the two known button IDs act; any other ID leaves the view unchanged.
        if (id == R.id_activity_devicelist.rdbtnLocal) {
            DeviceListActivity.selectLocal(activity);
        } else if (id == R.id_activity_devicelist.rdbtnRemote) {
            DeviceListActivity.selectRemote(activity);
        }
    }
}
