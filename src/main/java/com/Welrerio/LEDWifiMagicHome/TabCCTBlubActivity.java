/*
 * Provides a CCT bulb control screen with CCT, warm and cool tabs for one device. It loads the
 * device state on open, remotely through the web service or locally through one of two tasks
 * chosen by protocolType. updateDeviceState then moves the UI to the tab that matches the reported
 * warm and cool levels.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabCCTBlubActivity extends LEDControlTabFragmentActivityBase {
    TabCCTBlubActivity self = this;

    /**
     * Masking with 0xff turns the signed bytes into 0..255, so byte -56 becomes 200. For example,
     * warm 200 with cool 0 selects the warm tab, and warm 0 with cool 80 selects the cool tab.
     * Both zero or both non-zero leaves the tab unchanged and writes the values into the CCT
     * fragment, if that fragment exists.
     */
    static void updateDeviceState(TabCCTBlubActivity activity, DeviceStateInfoBase2014 state) {
        int warm = state.warmWhite.byteValue() & 0xff;
        int cool = state.coolWhite.byteValue() & 0xff;
        if (warm > 0 && cool == 0) {
            activity.selectTab("TAB_RGB_WARM");
            // The 10 ms post runs the warm update after selectTab returns and the current message
            // finishes, not inside this call.
            new Handler().postDelayed(new TabCCTBlubWarmRunnable(activity, warm), 10L);
        } else if (warm == 0 && cool > 0) {
            activity.selectTab("TAB_CCT_COOL");
            new Handler().postDelayed(new TabCCTBlubCoolRunnable(activity, cool), 10L);
        } else {
            LEDCCT_BulbFragment fragment = (LEDCCT_BulbFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("TAB_CCT_CCT");
            // The CCT fragment may not be created yet; in that case the state is dropped.
            if (fragment != null) {
                fragment.showWarmCool(warm, cool);
            }
        }
    }

    static void updateLegacyState() {}

    @Override

    protected final void onInitContent(Bundle extrasBundle) {
        // The clock button is hidden only for deviceType 19 with minVersion below 2.
        if (this.deviceType == 19 && this.minVersion < 2) {
            super.getHeadView().hideClockButton();
        }

        this.addTab(this.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_BulbFragment.class, extrasBundle);
        this.addTab(this.getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, extrasBundle);
        this.addTab(this.getString(R.string.TAB_CCT_COOL), "TAB_CCT_COOL", R.drawable.sel_img_tab_cw, LEDCoolWhileFragment.class, extrasBundle);
    }

    @Override
    protected final void onPowerStateChanged(boolean isOn) {
        if (this.isRemoteControl) {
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

        // The remote path uses the first address as the device id and returns before any local
        // lookup.
        if (this.isRemoteControl) {
            this.showProgress(this.getString(R.string.txt_Loading));
            String deviceId = this.deviceAddresses[0];
            WebServiceClient.sendDataCommandAsync(deviceId, LedCommandBuilder.buildStateQuery(), 14, new TabCCTBlubLoadCallback(this, deviceId));
            return;
        }
        LedDeviceInfo deviceAdapter = LedDeviceManager.getInstance().findDevice(this.deviceAddresses[0]);
        // An unknown local device means no progress indicator and no state request.
        if (deviceAdapter == null) {
            return;
        }
        // protocolType 2 uses TabCCTBlubStateTask; any other value uses TabCCTBlubDeviceStateTask.
        if (this.protocolType == 2) {
            String deviceId = deviceAdapter.getDeviceId();
            this.showProgress(this.getString(R.string.txt_Loading));
            new TabCCTBlubStateTask(this).execute(new String[]{deviceId});
            return;
        }
        String deviceId = deviceAdapter.getDeviceId();
        this.showProgress(this.getString(R.string.txt_Loading));
        new TabCCTBlubDeviceStateTask(this).execute(new String[]{deviceId});
    }
}
