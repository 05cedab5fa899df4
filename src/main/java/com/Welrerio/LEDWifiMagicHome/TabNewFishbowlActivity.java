/*
 * Builds a four-tab control screen for a fish-tank light and, on creation, asks for the device's
 * current state. The request goes through the web service when the screen is in remote mode, or
 * through a local task keyed on the device id otherwise. Power changes and the timer button follow
 * the same remote/local split. updateDeviceState is empty, so no tab here is refreshed from a
 * state reply.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

// 金鱼缸
public class TabNewFishbowlActivity extends LEDControlTabFragmentActivityBase {
	TabNewFishbowlActivity self = this; //相当于this 就不用在那new了

	// Nothing is refreshed from the device state here.
	static void updateDeviceState() {
	}

	@Override
	protected final void onInitContent(Bundle extrasBundle) {
		// Tabs appear in call order. The second argument is the fragment tag that a fragment is
		// later found by with findFragmentByTag, so keep each tag unique on this screen.
		addTab(this.getString(R.string.TAB_CCT_Profiles), "TAB_FISH_Profiles", R.drawable.sel_img_tab_fishbowl, LEDNewFishbowlFragment.class, extrasBundle);
		addTab(this.getString(R.string.TAB_RGB_FUNCTIONS), "TAB_FISH_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
		addTab(this.getString(R.string.TAB_RGB_COLORS), "TAB_FISH_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
		addTab(this.getString(R.string.TAB_CCT_COOL), "TAB_FISH_COOL", R.drawable.sel_img_tab_warm, LEDCoolWhileFragment.class, extrasBundle);
	}

	@Override
	protected final void onPowerStateChanged(boolean powerState) {
		// Remote mode uses the loading variant of the power call; local mode switches every
		// device.
		if (isRemoteControl) setPowerWithLoading(powerState);
		else setPowerAll(powerState);
	}

	@Override
	protected final void onReady() {
		Intent intent = new Intent(TabNewFishbowlActivity.this, TimerListActivity.class);
		// The extras carry the same device addresses, so the timer list works on the devices this
		// screen controls.
		intent.putExtras(extrasBundle);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isRemoteControl) {
			showProgress(getString(R.string.txt_Loading));
			// Only the first address is queried. The reply goes to NewFishbowlStateCallback, which
			// holds this activity.
			WebServiceClient.sendDataCommandAsync(deviceAddresses[0], LedCommandBuilder.getCommand(), 14, new NewFishbowlStateCallback(self));
		} else {
			LedDeviceInfo info = LedDeviceManager.getInstance().findDevice(deviceAddresses[0]);
			// If the device is not in the local manager, no progress is shown and no query is
			// sent, so the tabs keep their defaults.
			if (info != null) {
                String addr = info.getDeviceId();
                showProgress(getString(R.string.txt_Loading));
                new NewFishbowlStateTask(self).execute(new String[]{addr});
			}
		}
	}
}
