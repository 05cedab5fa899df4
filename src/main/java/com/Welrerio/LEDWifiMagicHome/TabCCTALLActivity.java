/*
 * Provides a three-tab white-light control screen (CCT, warm, cool) for one device and loads that
 * device's current state when it opens. The state comes either from a web-service query for remote
 * devices or from an async task for local ones. The task is chosen by protocolType. A progress
 * indicator is shown before each request starts.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabCCTALLActivity extends LEDControlTabFragmentActivityBase
{
	TabCCTALLActivity self = this;

	static void updateDeviceState() {}

	static void updateLegacyState() {}

	@Override
	protected final void onInitContent(Bundle extrasBundle)
	{
		// The clock button is hidden only when both conditions hold, for example deviceType 19
		// with minVersion 1.
		if ((this.deviceType == 19) && (this.minVersion < 2)) {
			getHeadView().hideClockButton();
		}
		addTab(getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT", R.drawable.sel_img_tab_cct, LEDCCT_ALLShortcutFragment.class, extrasBundle);

		addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, extrasBundle);

		addTab(getString(R.string.TAB_CCT_COOL), "TAB_CCT_COOL", R.drawable.sel_img_tab_cw, LEDCoolWhileFragment.class, extrasBundle);
	}

	@Override
	protected final void onPowerStateChanged(boolean isOn)
	{
		// Remote devices use setPowerWithLoading and local ones setPowerAll; the choice depends
		// only on isRemoteControl.
		if (this.isRemoteControl) {
			setPowerWithLoading(isOn);
		} else {
			setPowerAll(isOn);
		}
	}

	@Override
	protected final void onReady()
	{
		// Opens the timer list with the same extras this screen received.
		Intent intent = new Intent(this, TimerListActivity.class);
		intent.putExtras(this.extrasBundle);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (this.isRemoteControl)
		{
			showProgress(getString(R.string.txt_Loading));
			// For remote control the first address is sent as the device id as-is, with no lookup
			// in the local manager.
			String deviceId = this.deviceAddresses[0];
			WebServiceClient.sendDataCommandAsync(deviceId, LedCommandBuilder.buildStateQuery(), 14, new TabCCTALLLoadCallback(this, deviceId));
		}
		else
		{
			LedDeviceInfo deviceAdapter = LedDeviceManager.getInstance().findDevice(this.deviceAddresses[0]);
			// If the first address is not in the local manager, nothing is loaded and no progress
			// indicator is shown.
			if (deviceAdapter != null)
			{
				// protocolType 2 uses TabCCTALLStateTask; every other value uses
				// TabCCTALLDeviceStateTask. Both receive the device id.
				if (this.protocolType == 2)
				{
					String deviceId = deviceAdapter.getDeviceId();
					showProgress(getString(R.string.txt_Loading));
					new TabCCTALLStateTask(this).execute(new String[] { deviceId });
				}
				else
				{
					String deviceId = deviceAdapter.getDeviceId();
					showProgress(getString(R.string.txt_Loading));
					new TabCCTALLDeviceStateTask(this).execute(new String[] { deviceId });
				}
			}
		}
	}
}
