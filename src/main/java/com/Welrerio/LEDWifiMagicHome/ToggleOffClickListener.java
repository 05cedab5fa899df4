/*
 * Click listener that passes false to the static DeviceListActivity.setAllDevicesPower on every
 * click, whichever view was clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ToggleOffClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;
    ToggleOffClickListener(final DeviceListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        DeviceListActivity.setAllDevicesPower(false);
    }
}
