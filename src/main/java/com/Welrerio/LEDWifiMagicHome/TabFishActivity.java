/*
 * Provides a single-tab control screen for one device. It loads that device's state when it opens,
 * through the web service for remote control or through FishStateTask for local devices. There is
 * no protocolType branch, so every local device uses the same task.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabFishActivity extends LEDControlTabFragmentActivityBase {
    TabFishActivity self = this;

    static void updateDeviceState() {}

    @Override
    protected final void onInitContent(Bundle extrasBundle) {
        // The tag "TAB_Fish" is what other code must use to find this fragment.
        this.addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_Fish", R.drawable.sel_img_tab_color, LEDFishFragment.class, extrasBundle);
    }

    @Override
    protected final void onPowerStateChanged(boolean isOn) {
        if (this.isRemoteControl) {
            // Remote devices use setPowerWithLoading and local ones setPowerAll.
            this.setPowerWithLoading(isOn);
        } else {
            this.setPowerAll(isOn);
        }
    }

    @Override
    protected final void onReady() {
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
            // The callback gets only the activity, not the device id.
            WebServiceClient.sendDataCommandAsync(deviceId, LedCommandBuilder.buildStateQuery(), 14, new FishStateCallback(this));
            return;
        }
        LedDeviceInfo deviceAdapter = LedDeviceManager.getInstance().findDevice(this.deviceAddresses[0]);
        // If the first address is unknown locally, no progress indicator is shown and no task
        // starts.
        if (deviceAdapter == null) {
            return;
        }
        String deviceId = deviceAdapter.getDeviceId();
        this.showProgress(this.getString(R.string.txt_Loading));
        new FishStateTask(this).execute(new String[]{deviceId});
    }
}
