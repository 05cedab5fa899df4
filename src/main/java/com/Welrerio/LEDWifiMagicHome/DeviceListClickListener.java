/*
 * Chooses how the device list is refilled on a click, either by a scan or by one of four activity
 * loaders picked from stored credentials and two static flags.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

final class DeviceListClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    DeviceListClickListener(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    @Override
    public final void onClick(View view) {
        // In selection mode 1 the click only starts a scan, and no credential is read.
        if (this.activity.selectionMode == 1) {
            this.activity.startScan();
            return;
        }
        String userName = AppPrefs.getInstance().getString("AccountUserID", "");
        String password = AppPrefs.getInstance().getString("AccountUserPwd", "");
        // If either stored value is missing or empty (the default is ""), the local-mode flag
        // picks the loader. Otherwise the login flag picks it.
        if ("".equals(userName) || "".equals(password)) {
            if (WebServiceClient.localModeEnabled) {
                this.activity.loadSharedDevices();
            } else {
                this.activity.loadAccountDevices();
            }
        } else if (WebApi.loggedIn) {
            this.activity.loadWebDevices();
        } else {
            this.activity.loadCloudDevices();
        }
    }
}
