/*
 * Provides a brightness-only control screen with a level tab and a dynamic-mode tab. The state is
 * loaded when the screen opens, through the web service or through a local task chosen by
 * protocolType. updateBrightness caches that state for setupTabScrollBar and converts it into a
 * percentage for the level tab.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabMiniBrightnessActivity extends LEDControlTabFragmentActivityBase {
    TabMiniBrightnessActivity self = this;
    /**
     * Set only by updateBrightness; it stays null until the first state arrives.
     */
    BrightnessDeviceStateInfo2013 brightnessState;

    static void updateDeviceState(DeviceStateInfoBase2014 state) {
        state.warmWhite.byteValue();
        state.coolWhite.byteValue();
    }

    @Override
    protected final void onInitContent(Bundle extrasBundle) {
        // Only deviceType 2 hides the clock button here.
        if (this.deviceType == 2) {
            this.getHeadView().hideClockButton();
        }
        // The tag "TAB_CCT_CCT" is the one updateBrightness uses to find this fragment.
        super.addTab(super.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_BrightnessFragment.class, extrasBundle);
        super.addTab(super.getString(R.string.TAB_CCT_Dynamic), "TAB_CCT_DYN", R.drawable.sel_img_tab_function, LEDCCT_MiniBrightnessDynamicsFragment.class, extrasBundle);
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
        if (this.isRemoteControl) {
            this.showProgress(this.getString(R.string.txt_Loading));
            String deviceId = this.deviceAddresses[0];
            WebServiceClient.sendDataCommandAsync(deviceId, LedCommandBuilder.buildStateQuery(), 14, new MiniBrightnessStateCallback(this, deviceId));
        } else {
            LedDeviceInfo deviceAdapter = LedDeviceManager.getInstance().findDevice(this.deviceAddresses[0]);
            // An unknown local device returns without a progress indicator or request.
            if(deviceAdapter == null) {
                return;
            }

            // protocolType 2 uses MiniBrightnessLoadTask; any other value uses
            // MiniBrightnessStateTask.
            if (this.protocolType == 2) {
                String deviceId = deviceAdapter.getDeviceId();
                this.showProgress(this.getString(R.string.txt_Loading));
                new MiniBrightnessLoadTask(this).execute(new String[]{deviceId});
            } else {
                String deviceId = deviceAdapter.getDeviceId();
                this.showProgress(this.getString(R.string.txt_Loading));
                new MiniBrightnessStateTask(this).execute(new String[]{deviceId});
            }
        }
    }

    /**
     * Returns the cached state, which is null if updateBrightness has not run yet.
     */
    public final BrightnessDeviceStateInfo2013 setupTabScrollBar() {
        return this.brightnessState;
    }

    /**
     * The state is cached before the fragment lookup, so setupTabScrollBar sees it even when the
     * tab is not created yet.
     */
    public final void updateBrightness(BrightnessDeviceStateInfo2013 deviceState) {
        this.brightnessState = deviceState;
        // Converts 0..255 to a rounded percentage: 128 gives 128/255*100 = 50.2, rounded to 50,
        // and 255 gives 100.
        int brightness = Math.round(((float) deviceState.getValueC() / 255f) * 100f);
        LEDCCT_BrightnessFragment fragmentBrightness = (LEDCCT_BrightnessFragment) super.getSupportFragmentManager().findFragmentByTag("TAB_CCT_CCT");
        if (fragmentBrightness != null) {
            fragmentBrightness.updateBrightness(brightness);
            return;
        } else {
            return;
        }
    }
}
