/*
 * Click listener that passes true to the static DeviceListActivity.setAllDevicesPower on every
 * click, whichever view was clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ToggleOnClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;
    ToggleOnClickListener(final DeviceListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        DeviceListActivity.setAllDevicesPower(true);
    }
}
