/*
 * Long-press handler for a visible group header. It calls onGroupPowerToggle, not a selection
 * callback, with its captured group and returns true so the press is consumed.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.Group;

final class GroupLongClickListener implements View.OnLongClickListener {
    final DeviceListAdapter adapter;
    private final Group group;

    GroupLongClickListener(DeviceListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final boolean onLongClick(View list) {
        this.adapter.listener.onGroupPowerToggle(this.group);
        return true;
    }
}
