/*
 * Shows a fixed tab set for a device with both RGB and CCT control and loads the device state when
 * created, either remotely or through a local task. updateDeviceState routes a reply in one of two
 * ways. For mode 97 with color mode -16, it sets the color tab. For other mode-97 states, it
 * switches to the CCT tab and hands the state to RgbcwSingleApplyRunnable after a short delay.
 * updateCct is the helper that puts warm and cool values into the CCT tab. Remote mode drops the
 * music, recording and camera tabs.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabRGBCWSingleActivity extends LEDControlTabFragmentActivityBase {
	TabRGBCWSingleActivity self = this;

	static void updateCct(TabRGBCWSingleActivity activity, int warm, int cool) {
		// The lookup returns null while the CCT tab's fragment has not been created, and then
		// nothing is shown.
		LEDCCT_BulbFragment fragment = (LEDCCT_BulbFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("TAB_CCT_CCT");
		if (fragment != null) {
			fragment.showWarmCool(warm, cool);
		}
	}

	// Shows the reported state either on the color tab or, after switching to it, on the CCT tab.
	static void updateDeviceState(TabRGBCWSingleActivity activity, DeviceStateInfoBase2014 state) {
		// byteValue() is signed, so -16 is compared against the signed byte. Only mode 97 is
		// handled; other modes change nothing.
		if (state.mode.byteValue() == 97 && state.colorMode.byteValue() == -16) {
			// Each channel is masked to 0..255 before packing: bytes -1, 0 and 127 give rgb(255,
			// 0, 127).
			int rgb = Color.rgb(state.red.byteValue() & 0xff, state.green.byteValue() & 0xff, state.blue.byteValue() & 0xff);
			LEDRGBFragment fragment = (LEDRGBFragment) activity.getSupportFragmentManager()
					.findFragmentByTag("TAB_RGB_COLORS");
			if (fragment != null) {
				fragment.setColor(rgb);
			}
		} else if (state.mode.byteValue() == 97) {
			// The tab is selected before the state is applied, so the CCT fragment is the one
			// being shown.
			activity.selectTab("TAB_CCT_CCT");
			// The 10 ms post lets the tab switch be processed before the runnable runs. new
			// Handler() binds to the calling thread's looper, so this must be called on a looper
			// thread.
			new Handler().postDelayed(new RgbcwSingleApplyRunnable(activity, state), 10L);
		}
	}

	@Override
	protected final void onInitContent(Bundle extrasBundle) {
		// These tags are the keys used by updateCct and updateDeviceState; renaming them breaks
		// those lookups.
		addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
		addTab(this.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_BulbFragment.class, extrasBundle);
		addTab(this.getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
		// In local mode, music sits between functions and customs, and recording and camera come
		// last.
		if (!isRemoteControl) {
			addTab(this.getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
		}
		addTab(this.getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);
		if (!isRemoteControl) {
			addTab(this.getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
			addTab(this.getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);
		}
	}
	
	@Override
	protected final void onPowerStateChanged(boolean powerState) {
		if (isRemoteControl) setPowerWithLoading(powerState);
		else setPowerAll(powerState);
	}

	@Override
	protected final void onReady() {
		Intent intent = new Intent(TabRGBCWSingleActivity.this, TimerListActivity.class);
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
			WebServiceClient.sendDataCommandAsync(address, LedCommandBuilder.getCommand(), 14, new RgbcwSingleStateCallback(self, address));
		} else {
			LedDeviceInfo info = LedDeviceManager.getInstance().findDevice(deviceAddresses[0]);
			// Without a local match, no state task runs and the tabs stay at their defaults.
			if (info != null) {
                String addr = info.getDeviceId();
                showProgress(getString(R.string.txt_Loading));
                new RgbcwSingleStateTask(self).execute(new String[]{addr});
			}
		}

		// Uses the same guide key as the other RGB tab activities and runs whether or not a state
		// request was made.
		dismissGuide("TabRGBActivity");
	}
}
