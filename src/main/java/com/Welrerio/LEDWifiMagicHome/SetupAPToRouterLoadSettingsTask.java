/*
 * Scans for the Wi-Fi networks the module can see, in the background, using the given key as the
 * device address. On code 0 the list becomes a new adapter on the activity's list view, which the
 * item click listener later reads. Otherwise a yes/no dialog offers to connect to the device again
 * with the same key.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.adapter.WifiListAdapter;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

import java.util.ArrayList;

 final class SetupAPToRouterLoadSettingsTask extends AsyncTask
{
	private final String key;
	final SetupAPToRouterActivity activity;
	
	SetupAPToRouterLoadSettingsTask(SetupAPToRouterActivity activity,String deviceIp) {		
		this.activity = activity;
		this.key = deviceIp;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		Result<ArrayList<WifiInfo>> result = WifiModuleConfig.scanWifiNetworks(key);
		return result;
	}
	
	@Override
	protected final void onPostExecute(final Object rawResult) {
		
	Result result = (Result)rawResult;
	// Progress is dismissed before the branch, so it also closes when the scan fails.
	this.activity.getSelf().dismissProgress();
	if (result.getCode() == 0) {
	this.activity.wifiListAdapter = new WifiListAdapter(this.activity.getSelf(), (ArrayList)result.getData());
	this.activity.listView.setAdapter(this.activity.wifiListAdapter);
	}
	else {
		this.activity.selfActivity.showYesNoDialog(this.activity.getString(R.string.java_Cannot_load_settings), this.activity.getString(R.string.java_Do_you_want_try_again), new SetupAPToRouterReloadListener(this, key));
	}
	super.onPostExecute(result);
	}
	
}
