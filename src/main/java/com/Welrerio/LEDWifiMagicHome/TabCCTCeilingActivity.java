/*
 * Provides a ceiling-light control screen with four tabs, profiles first and then CCT, warm and
 * cool. It loads the device state on open, through the web service for remote control or a
 * protocolType-chosen task for local devices. updateDeviceState then selects and refreshes the
 * matching tab. Every mode other than 97 goes to the profiles fragment via selectProfile, with the
 * raw mode byte as the argument.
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

public class TabCCTCeilingActivity extends LEDControlTabFragmentActivityBase {
    TabCCTCeilingActivity self = this;

    /**
     * A null state or any status code other than 66 is ignored entirely.
     */
    static void updateDeviceState(TabCCTCeilingActivity activity, DeviceStateInfoBase2014 state) {
        if (state != null && state.getStatusCode() == 66) {
            // mode 97 carries warm/cool values, any other mode is passed to the profiles tab
            if (state.mode.byteValue() == 97) {
                // The 0xff mask gives 0..255 levels, so byte -1 becomes 255.
                int warm = state.warmWhite.byteValue() & 0xff;
                int cool = state.coolWhite.byteValue() & 0xff;
                // Warm only selects the warm tab and cool only selects the cool tab. Unlike the
                // bulb screen, both zero or both non-zero selects the CCT tab, and warm and cool
                // are passed to its refresher 10 ms later.
                if (warm > 0 && cool == 0) {
                    activity.selectTab("TAB_RGB_WARM");
                    new Handler().postDelayed(new TabCCTCeilingWarmRunnable(activity, warm), 10L);
                } else if (warm == 0 && cool > 0) {
                    activity.selectTab("TAB_CCT_COOL");
                    new Handler().postDelayed(new CoolFragmentRefresher(activity, cool), 10L);
                } else {
                    activity.selectTab("TAB_CCT_CCT");
                    new Handler().postDelayed(new CctFragmentRefresher(activity, warm, cool), 10L);
                }
            } else {
                ((LEDCCT_ProfilesLightFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag("TAB_CCT_Profiles")).selectProfile(state.mode.byteValue());
            }
        }
    }

    static void updateLegacyState() {}

    @Override
    protected final void onInitContent(Bundle extrasBundle) {
        // The clock button is hidden for deviceType 19 with minVersion below 2.
        if ((this.deviceType == 19) && (this.minVersion < 2)) {
            super.getHeadView().hideClockButton();
        }
        // Tab tags must match the strings updateDeviceState looks up; "TAB_CCT_Profiles" is the
        // one it casts without a null check.
        this.addTab(this.getString(R.string.TAB_CCT_Profiles), "TAB_CCT_Profiles", R.drawable.sel_img_tab_contextual, LEDCCT_ProfilesLightFragment.class, extrasBundle);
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
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.isRemoteControl) {
            this.showProgress(this.getString(R.string.txt_Loading));
            String deviceId = this.deviceAddresses[0];
            // The remote callback receives both the activity and the device id and is expected to
            // end the progress shown above.
            WebServiceClient.sendDataCommandAsync(deviceId, LedCommandBuilder.buildStateQuery(), 14, new CctDeviceStateCallback(this, deviceId));
            return;
        }
        LedDeviceInfo deviceAdapter = LedDeviceManager.getInstance().findDevice(this.deviceAddresses[0]);
        // An unknown local device leaves the screen without a progress indicator or state request.
        if (deviceAdapter == null) {
            return;
        }
        // protocolType 2 uses TabCCTCeilingStateTask; any other value uses
        // TabCCTCeilingDeviceStateTask.
        if (this.protocolType == 2) {
            String deviceId = deviceAdapter.getDeviceId();
            this.showProgress(this.getString(R.string.txt_Loading));
            new TabCCTCeilingStateTask(this).execute(new String[]{deviceId});
            return;
        }
        String deviceId = deviceAdapter.getDeviceId();
        this.showProgress(this.getString(R.string.txt_Loading));
        new TabCCTCeilingDeviceStateTask(this).execute(new String[]{deviceId});
    }
}
