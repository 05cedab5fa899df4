/*
 * Chooses a tab set from wiringType and loads the device state when the screen is created. Value 1
 * gives a single brightness tab, and 2 gives CCT, warm and cool tabs. Values 3 to 5 and any other
 * value give color-based sets, which add music, recording and camera tabs only when not in remote
 * mode. The state is requested through the web service or a local task. The static
 * updateDeviceState then pushes the reply into whichever fragment sits under the tag that
 * onInitContent gave it for the same wiringType, so tags and casts in the two methods must stay in
 * step.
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

public class TabRGBCWBothActivity extends LEDControlTabFragmentActivityBase {
	TabRGBCWBothActivity self = this;

	// Shows the reported device state on the tab that matches the wiring type.
	static void updateDeviceState(TabRGBCWBothActivity activity, DeviceStateInfoBase2014 state) {
		// A wiringType of -1, or any value other than 1 to 5, leaves every tab unchanged, although
		// the default case of onInitContent still builds a color layout.
		if (activity.wiringType != -1) {
			if (activity.wiringType == 1) {
				// Masking with 0xff turns the signed byte back into 0..255; for example, byte -56
				// becomes 200.
				int warm = state.warmWhite.byteValue() & 0xff;
				int cool = state.coolWhite.byteValue() & 0xff;
				// The tag must match case 1 of onInitContent. If that fragment has not been
				// created yet, the lookup returns null and the update is skipped.
				LEDCCT_BrightnessFragment fragment = (LEDCCT_BrightnessFragment) activity.getSupportFragmentManager()
						.findFragmentByTag("TAB_CCT_Light");
				if (fragment != null) {
					// brightness follows the stronger of the two white channels
					if (warm > cool) {
						// Scales 0..255 to a percentage: warm 200 and cool 100 give round(200 *
						// 100 / 255) = round(78.43) = 78. When both are equal the cool branch
						// runs, which gives the same value.
						fragment.updateBrightness(Math.round(warm * 100.0F / 255.0F));
					} else {
						fragment.updateBrightness(Math.round(cool * 100.0F / 255.0F));
					}
				}
			} else if (activity.wiringType == 2) {
				int warm = state.warmWhite.byteValue() & 0xff;
				int cool = state.coolWhite.byteValue() & 0xff;
				LEDCCT_BulbFragment fragment = (LEDCCT_BulbFragment) activity.getSupportFragmentManager()
						.findFragmentByTag("TAB_CCT_CCT");
				if (fragment != null) {
					// Raw 0..255 channel values are passed on here, not percentages.
					fragment.showWarmCool(warm, cool);
				}
			} else if (activity.wiringType == 3 || activity.wiringType == 4 || activity.wiringType == 5) {
				// Color.rgb packs the channels with full alpha: 255, 128, 0 gives 0xFFFF8000.
				int rgb = Color.rgb(state.red.byteValue() & 0xff, state.green.byteValue() & 0xff, state.blue.byteValue() & 0xff);
				LEDRGBFragment fragment = (LEDRGBFragment) activity.getSupportFragmentManager()
						.findFragmentByTag("TAB_RGB_COLORS");
				if (fragment != null) {
					fragment.setColor(rgb);
				}
			}
		}
	}

	@Override
	protected final void onInitContent(Bundle extrasBundle) {
		// Each case must register the tags that updateDeviceState looks up for the same
		// wiringType.
		switch (wiringType) {
		case 1:
			// Wiring type 1 gets only the brightness tab, tagged for the lookup in
			// updateDeviceState.
			addTab(this.getString(R.string.TAB_Brightness), "TAB_CCT_Light", R.drawable.sel_img_tab_cct, LEDCCT_BrightnessFragment.class, extrasBundle);
			break;
		case 2:
			// This tag must hold an LEDCCT_BulbFragment, because updateDeviceState casts it to
			// that class when wiringType is 2.
			addTab(this.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_BulbFragment.class, extrasBundle);
			addTab(this.getString(R.string.TAB_CCT_WARM), "TAB_CCT_WARM", R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, extrasBundle);
			addTab(this.getString(R.string.TAB_CCT_COOL), "TAB_CCT_COOL", R.drawable.sel_img_tab_cw, LEDCoolWhileFragment.class, extrasBundle);
			break;
		case 3:
            // Types 3, 4 and 5 all put the RGB color fragment under TAB_RGB_COLORS, the tag
            // updateDeviceState uses for them.
            addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);
            // Music, recording and camera tabs are only added when the device is controlled
            // locally.
            if (!isRemoteControl) {
                addTab(this.getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);
            }
            break;
		case 4:
			addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
			// Wiring type 4 differs from 3 only by this warm-white tab.
			addTab(this.getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);
            if (!isRemoteControl) {
                addTab(this.getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);
            }
            break;
		case 5:
			addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
			// Here TAB_CCT_CCT holds LEDCCT_ALLShortcutFragmentCopy. updateDeviceState only casts
			// this tag to LEDCCT_BulbFragment when wiringType is 2, so the two never meet.
			addTab(this.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_ALLShortcutFragmentCopy.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);
            if (!isRemoteControl) {
                addTab(this.getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);
            }
            break;
        default:
			// The default layout is the same as case 5, so unknown wiring types get the full color
			// screen.
			addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
			addTab(this.getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_ALLShortcutFragmentCopy.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
            addTab(this.getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);
            if (!isRemoteControl) {
                addTab(this.getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
                addTab(this.getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);
            }
        }
	}

	@Override
	protected final void onPowerStateChanged(boolean powerState) {
		if (isRemoteControl) setPowerWithLoading(powerState);
		else setPowerAll(powerState);
	}

	@Override
	protected final void onReady() {
		Intent intent = new Intent(TabRGBCWBothActivity.this, TimerListActivity.class);
		intent.putExtras(extrasBundle);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isRemoteControl) {
			showProgress(getString(R.string.txt_Loading));
			final String address = deviceAddresses[0];
			// The address is handed to the callback along with this activity.
			WebServiceClient.sendDataCommandAsync(address, LedCommandBuilder.getCommand(), 14, new RgbcwBothStateCallback(self, address));
		} else {
			LedDeviceInfo info = LedDeviceManager.getInstance().findDevice(deviceAddresses[0]);
			// When the device is not found locally, nothing is loaded and no progress is shown.
			if (info != null) {
                String addr = info.getDeviceId();
                showProgress(getString(R.string.txt_Loading));
                new RgbcwBothStateTask(self).execute(new String[]{addr});
			}
		}

		// Runs on both paths, even when no state request was made. It uses the same guide key as
		// the other RGB tab activities.
		dismissGuide("TabRGBActivity");
	}
}
