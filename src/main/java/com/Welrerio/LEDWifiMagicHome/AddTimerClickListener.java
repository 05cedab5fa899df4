/*
 * Click listener that, on every click, opens DeviceListActivity's add-group dialog for the owning
 * activity, passing null as the second argument.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AddTimerClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;
    AddTimerClickListener(final DeviceListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        DeviceListActivity.showAddGroupDialog(activity, null);
    }
}
