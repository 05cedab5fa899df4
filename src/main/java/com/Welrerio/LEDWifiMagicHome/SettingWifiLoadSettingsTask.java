/*
 * Asks the module in the background for the Wi-Fi networks it can see, using the given key as the
 * device identifier. On code 0 the returned list becomes a new adapter on the activity's list
 * view, and the row click listener later reads that adapter. On any other code a yes/no dialog
 * offers a retry that reuses the same key.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiListAdapter;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

import java.util.ArrayList;

 final class SettingWifiLoadSettingsTask extends AsyncTask
{
	private final String key;
	final SettingWifiActivity activity;
	
	 SettingWifiLoadSettingsTask(SettingWifiActivity activity,String deviceId) {		
		this.activity = activity;
		this.key = deviceId;

	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		Result<ArrayList<WifiInfo>> result = WifiModuleConfig.scanWifiNetworks(key);		
		return result;
	}
	
	@Override
	protected final void onPostExecute(final Object rawResult) {
	
		Result result = (Result)rawResult;
		// Progress is dismissed before the branch, so it also closes when loading fails.
		this.activity.getSelf().dismissProgress();
		if (result.getCode() == 0) {
			this.activity.wifiAdapter = new WifiListAdapter(this.activity.getSelf(), (ArrayList)result.getData());
			this.activity.wifiListView.setAdapter(this.activity.wifiAdapter);
		}
		else
			this.activity.activity.showYesNoDialog(this.activity.getString(R.string.java_Cannot_load_settings), this.activity.getString(R.string.java_Do_you_want_try_again), new SettingWifiRetryListener(this, key));
		super.onPostExecute(result);
	}
}
