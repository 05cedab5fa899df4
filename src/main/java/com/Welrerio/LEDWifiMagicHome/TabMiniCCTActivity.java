/*
 * Provides a colour-temperature control screen with a CCT tab and a dynamic-mode tab. The state is
 * loaded only for local devices, through a task chosen by protocolType. updateLegacyState caches
 * that state so setupTabScrollBar can return it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

public class TabMiniCCTActivity extends LEDControlTabFragmentActivityBase {
    TabMiniCCTActivity self = this;
    /**
     * Holds the state cached by updateLegacyState; it stays null until that method runs.
     */
    ColorTempDeviceStateInfo2013 colorTempState;

    static void updateDeviceState(DeviceStateInfoBase2014 state) {
        state.warmWhite.byteValue();
        state.coolWhite.byteValue();
    }

    /**
     * The state is cached first; the two channel getters are then read with their results not
     * kept.
     */
    static void updateLegacyState(TabMiniCCTActivity activity, ColorTempDeviceStateInfo2013 state) {
        activity.colorTempState = state;
        state.getChannelC();
        state.getChannelD();
    }

    @Override
    protected final void onInitContent(Bundle extrasBundle) {
        // deviceType 3 or 2 hides the clock button.
        if ((this.deviceType == 3) || (this.deviceType == 2)) {
            this.getHeadView().hideClockButton();
        }
        super.addTab(super.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_ALLFragment.class, extrasBundle);
        super.addTab(super.getString(R.string.TAB_CCT_Dynamic), "TAB_CCT_DYN", R.drawable.sel_img_tab_function, LEDCCT_MiniCCTDynamicsFragment.class, extrasBundle);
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
        // A remote-controlled device takes no branch here, so no progress indicator is shown and
        // no state is requested.
        if (!this.isRemoteControl) {
            LedDeviceInfo deviceAdapter = LedDeviceManager.getInstance().findDevice(this.deviceAddresses[0]);
            if (deviceAdapter == null) {
                return;
            }
            // protocolType 2 uses MiniCctLoadTask; any other value uses MiniCctStateTask.
            if (this.protocolType == 2) {
                String deviceId = deviceAdapter.getDeviceId();
                this.showProgress(this.getString(R.string.txt_Loading));
                new MiniCctLoadTask(this).execute(new String[]{deviceId});
            } else {
                String deviceId = deviceAdapter.getDeviceId();
                this.showProgress(this.getString(R.string.txt_Loading));
                new MiniCctStateTask(this).execute(new String[]{deviceId});
            }
        }
    }

    /**
     * Returns the cached colour-temperature state, or null before updateLegacyState has stored
     * one.
     */
    public final ColorTempDeviceStateInfo2013 setupTabScrollBar() {
        return this.colorTempState;
    }
}
