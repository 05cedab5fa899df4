/*
 * Click handler set on the headers of groups whose isVisible() is false. Its onClick takes no
 * action.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

final class GroupOtherHeaderClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;

    GroupOtherHeaderClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
    }
}
