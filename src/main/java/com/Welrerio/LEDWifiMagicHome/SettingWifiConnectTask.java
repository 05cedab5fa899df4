/*
 * Sends a network's station settings to the LED module off the UI thread. execute takes five
 * strings in this order: device address, SSID, encryption type, cipher type and password. The
 * module model decides which configuration call is used. On success the network info and password
 * are stored and the activity waits for the device to reset; on failure a toast asks the user to
 * try again.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

 final class SettingWifiConnectTask extends AsyncTask
{	
	 final  SettingWifiActivity activity;
	 private final WifiInfo wifiInfo;
	 private final String ssid;
	 private final String password;
	
	 /**
	  * The wifiInfo, ssid and password kept here are only saved after a successful result; the
	  * values actually sent to the module come from execute's arguments.
	  */
	 SettingWifiConnectTask(SettingWifiActivity activity,WifiInfo wifiInfo, String ssid, String password) {	
		this.activity = activity;
		this.wifiInfo = wifiInfo;
		this.ssid = ssid;
		this.password = password;
	}
		
	@Override
	protected final Object doInBackground(Object... args) {
		
		String[] params = (String[])args;
		String deviceIp = params[0];
		String wifiSsid = params[1];
		String encryptionType = params[2];
		String codeType = params[3];
		String wifiPassword = params[4];
		
		// AK modules are always configured with WPA2PSK/AES
		if (activity.deviceInfo != null && this.activity.deviceInfo.isAkModel())
        {
            encryptionType = "WPA2PSK";
            codeType = "AES";
        }

		Result<Integer> result;
		
		// LPB100 modules that are also ZJ001 use the mode-aware call, other LPB100 modules use the
		// legacy call, and every other model uses the standard call.
		if (activity.deviceInfo.isLpb100Model()){
			if (activity.deviceInfo.isZj001Model()) {
				result = WifiModuleConfig.setStationWifiWithMode(deviceIp, wifiSsid, encryptionType, codeType, wifiPassword);
			}
			else {
				result = WifiModuleConfig.setStationWifiLegacy(deviceIp, wifiSsid, encryptionType, codeType, wifiPassword);
			}
		}
		else {
			result = WifiModuleConfig.setStationWifi(deviceIp, wifiSsid,encryptionType, codeType, wifiPassword);
            // Only the standard path resets the module, and only after it returned code 0.
            if (result.getCode() == 0){
            	WifiModuleConfig.resetModule(deviceIp);
            }
		} 
		return result;		
	}
	
	@Override
    protected final void onPostExecute(final Object rawResult)
    {
    	Result result = (Result)rawResult;
    	this.activity.getSelf().dismissProgress();
                
    if (result.getCode() == 0)
    	{
    	AppPrefs.getInstance().saveWifiInfo(this.wifiInfo);
    	AppPrefs.getInstance().setRememberWifiPassword(ssid, password);
    	activity.waitForDeviceReset(ssid);
    	}
    	else        	
    	{
    		result.getCode();
    		Toast.makeText(this.activity.getSelf(),activity.getString(R.string.java_SettingFailed_try_again), Toast.LENGTH_LONG).show();
    	}
    	
    	super.onPostExecute(result);
    }
}
