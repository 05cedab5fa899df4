/*
 * Starts the one-tap SmartLink setup screen from the device list, unless the phone's current Wi-Fi
 * network name is one DeviceHelper recognizes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.all.util.WifiHelper;

/**
 * 一键智能设备添加(SmartLink)
 */
final class SmartLinkClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    SmartLinkClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WifiHelper wh = new WifiHelper(activity.selfActivity);
        String ssid = wh.getSsid();
        // The helper is released as soon as the network name is read, since nothing else here
        // needs it.
        wh.release();
        // On a network that isLedNetName accepts, setup is refused with a message and the setup
        // screen is not opened.
        if (DeviceHelper.isLedNetName(ssid)) {
            activity.selfActivity.showMessage(activity.selfActivity.getString(R.string.str_not_execute), activity.selfActivity.getString(R.string.str_not_execute_content));
        } else {
            Intent intent = new Intent(activity.getSelf(), SmartLinkActivity.class);
            activity.startActivity(intent);
        }
    }
}
