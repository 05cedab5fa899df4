/*
 * Shows a tab screen for a smaller RGB device whose layout depends on wiringType and loads its
 * state when created. With wiringType 2 it builds a dimmer layout that places the cool-white
 * fragment under the TAB_RGB_COLORS tag. Any other value gives the color layout. In local mode the
 * load task depends on protocolType. All color updates, whether from state replies through
 * updateDeviceState or from applyColor, go through setColor, which leaves dimmer layouts alone.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabRGBMiniActivity extends LEDControlTabFragmentActivityBase {
	TabRGBMiniActivity self = this; //相当于this 就不用在那new了

	@Override
	protected final void onInitContent(Bundle extrasBundle) {
		// The head view keeps its timer button only for deviceType 0x33.
		if(deviceType != 0x33) getHeadView().hideClockButton();
		if (wiringType == 2) {
			// The dimmer reuses the TAB_RGB_COLORS tag but holds an LEDCoolWhileFragment, which is
			// why setColor returns early for wiringType 2.
			addTab(this.getString(R.string.TAB_RGB_DIMMER), "TAB_RGB_COLORS", R.drawable.sel_img_tab_cct, LEDCoolWhileFragment.class, extrasBundle);
			if (!self.isRemoteControl) {
				addTab(this.getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
				addTab(this.getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
			}
		} else {
			addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
			addTab(this.getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
			// In the color layout, music sits between functions and customs when the screen is in
			// local mode.
			if (!self.isRemoteControl) addTab(this.getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
			addTab(this.getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);
			if (!isRemoteControl) {
				addTab(this.getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
				addTab(this.getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);
			}
		}
	}

	private void setColor(int color) {
		// With wiringType 2, the fragment under this tag is not an LEDRGBFragment, so the cast
		// below would throw without this return.
		if (wiringType == 2) return;
		// The result is null until the color tab's fragment exists, and then the color is dropped.
		LEDRGBFragment f = (LEDRGBFragment) getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
		if (f != null) f.setColor(color);
	}

	/**
	 * Package-level static entry that lets other classes reach the private setColor, guard
	 * included.
	 */
	static void applyColor(TabRGBMiniActivity activity, int color) {
		activity.setColor(color);
	}

	static void updateDeviceState(TabRGBMiniActivity activity, DeviceStateInfoBase2014 state) {
		// Only mode 97 states change the color. Channels are masked back to 0..255 before
		// Color.rgb.
		if (state.mode.byteValue() == 97) {
			// Masking turns each signed byte into 0..255: bytes -1, 0 and 127 give rgb(255, 0,
			// 127).
			activity.setColor(Color.rgb(state.red.byteValue() & 0xff, state.green.byteValue() & 0xff, state.blue.byteValue() & 0xff));
		}
	}

	@Override
	protected final void onPowerStateChanged(boolean powerState) {
		if (isRemoteControl) setPowerWithLoading(powerState);
		else setPowerAll(powerState);
	}

	@Override
	protected final void onReady() {
		Intent intent = new Intent(TabRGBMiniActivity.this, TimerListActivity.class);
		intent.putExtras(extrasBundle);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isRemoteControl) {
			showProgress(getString(R.string.txt_Loading));
			final String address = deviceAddresses[0];
			// The state request uses the first address only; the callback gets this activity and
			// that address.
			WebServiceClient.sendDataCommandAsync(address, LedCommandBuilder.getCommand(), 14, new RgbMiniStateCallback(self, address));
		} else {
			LedDeviceInfo info = LedDeviceManager.getInstance().findDevice(deviceAddresses[0]);
			if (info != null) {
				// protocolType 2 uses RgbMiniLoadTask, and any other value uses RgbMiniStateTask.
				// Both receive the device id, and the progress dialog is shown only once the
				// device is found.
				if (protocolType == 2) {
                    String addr = info.getDeviceId();
                    showProgress(getString(R.string.txt_Loading));
                    new RgbMiniLoadTask(self).execute(new String[]{addr});
				} else {
                    String addr = info.getDeviceId();
                    showProgress(getString(R.string.txt_Loading));
                    new RgbMiniStateTask(self).execute(new String[]{addr});
                }
			}
		}

		// Runs on every path, including when the device is missing locally. It uses the same guide
		// key as the other RGB tab activities.
		dismissGuide("TabRGBActivity");
	}
}
