/*
 * Click handler for a visible group header. It hands its captured group to the adapter listener's
 * onGroupClick when the header is tapped.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.Group;

final class GroupClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final Group group;

    GroupClickListener(DeviceListAdapter adapter, Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View list) {
        this.adapter.listener.onGroupClick(this.group);
    }
}
