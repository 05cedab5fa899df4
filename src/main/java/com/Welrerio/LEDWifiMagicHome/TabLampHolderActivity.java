/*
 * Provides a single-tab control screen for a lamp-holder device. It loads the current state when
 * it opens, remotely through the web service or locally through LampHolderStateTask.
 * updateDeviceState hands the result to the tab's fragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabLampHolderActivity extends LEDControlTabFragmentActivityBase {
    TabLampHolderActivity self = this;

    /**
     * Looks the fragment up by the tag given in onInitContent; if the tab is not created yet the
     * state is dropped.
     */
    static void updateDeviceState(TabLampHolderActivity activity, DeviceStateInfoBase2014 state) {
        LEDLampHolderFragment fragment = (LEDLampHolderFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TAB_LampHolder");
        if (fragment != null) {
            fragment.setDeviceState(state);
        }
    }

    @Override
    protected final void onInitContent(Bundle extrasBundle) {
        // The tab title is a fixed literal rather than a string resource, so it is not localised
        // through resources.
        this.addTab("\u63a7\u5236", "TAB_LampHolder", R.drawable.sel_img_tab_cct, LEDLampHolderFragment.class, extrasBundle);
    }

    @Override
    protected final void onPowerStateChanged(boolean isOn) {
        // Remote devices use setPowerWithLoading and local ones setPowerAll.
        if (this.isRemoteControl) {
            this.setPowerWithLoading(isOn);
        } else {
            this.setPowerAll(isOn);
        }
    }

    @Override
    protected final void onReady() {
        // Opens the timer list with this screen's extras.
        Intent intent = new Intent(this, TimerListActivity.class);
        intent.putExtras(this.extrasBundle);
        this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isRemoteControl) {
            this.showProgress(this.getString(R.string.txt_Loading));
            String deviceId = this.deviceAddresses[0];
            // The callback receives only the activity.
            WebServiceClient.sendDataCommandAsync(deviceId, LedCommandBuilder.buildStateQuery(), 14, new LampHolderStateCallback(this));
            return;
        }
        LedDeviceInfo deviceAdapter = LedDeviceManager.getInstance().findDevice(this.deviceAddresses[0]);
        // An unknown local device skips loading and leaves no progress indicator showing.
        if (deviceAdapter == null) {
            return;
        }
        String deviceId = deviceAdapter.getDeviceId();
        this.showProgress(this.getString(R.string.txt_Loading));
        new LampHolderStateTask(this).execute(new String[]{deviceId});
    }
}
