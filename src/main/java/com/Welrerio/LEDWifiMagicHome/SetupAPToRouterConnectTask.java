/*
 * Runs off the UI thread and takes five strings from execute in order: device address, SSID,
 * encryption type, cipher type and password. Unlike the settings-screen task, AK modules also take
 * the LPB100 branch, so they get the mode-aware or legacy call instead of the standard one. A
 * failure shows a toast and stores nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleConfig;

 /**
  * Sends station Wi-Fi settings to the module in the background; on success saves the network and
  * password, then waits for the module to restart.
  */
 final class SetupAPToRouterConnectTask extends AsyncTask
{
	
	  final SetupAPToRouterActivity activity;
	  private final WifiInfo wifiInfo;
	  private final String ssid;
	  private final String password;



    /**
     * selectedWifi, ssid and password are kept only for saving after success; the values sent to
     * the module come from execute's arguments.
     */
    SetupAPToRouterConnectTask(SetupAPToRouterActivity activity,final WifiInfo selectedWifi,final String ssid,final String password){
		
		this.activity = activity;
		wifiInfo = selectedWifi;		
		this.ssid = ssid;
		this.password = password;
	}
	
    @Override
    protected final Object doInBackground(Object... params) {
    	String[] values = (String[])params;
    	String deviceIp = values[0];
    	String wifiSsid = values[1];
    	String encryptionType = values[2];
    	String codeType = values[3];
    	String wifiPassword = values[4];
    	Result<Integer> result;
    	
    	// AK modules are always configured with WPA2PSK/AES
    	if (activity.deviceInfo != null && this.activity.deviceInfo.isAkModel()) {
            encryptionType = "WPA2PSK";
            codeType = "AES";
        }

    	// On this branch, ZJ001 models use the mode-aware call and all others use the legacy call.
    	// For example, an AK model that is not ZJ001 gets the legacy call with the forced
    	// WPA2PSK/AES pair.
    	if (activity.deviceInfo.isLpb100Model() || this.activity.deviceInfo.isAkModel()) {    		
    		if (this.activity.deviceInfo.isZj001Model())
            {
    			result = WifiModuleConfig.setStationWifiWithMode(deviceIp, wifiSsid, encryptionType, codeType, wifiPassword);
            }
            
    		else
    			result = WifiModuleConfig.setStationWifiLegacy(deviceIp, wifiSsid, encryptionType, codeType, wifiPassword);
        }
        else
        {
        	result = WifiModuleConfig.setStationWifi(deviceIp, wifiSsid, encryptionType, codeType, wifiPassword);           
            // Only the standard call is followed by a module reset, and only when it returned code
            // 0.
            if (result.getCode() == 0)
            WifiModuleConfig.resetModule(deviceIp);
        }
    	return  result;
    }

	 @Override
	 protected final void onPostExecute(final Object rawResult) {
    	Result result = (Result)rawResult;
    	// Progress closes before either outcome is shown.
    	this.activity.getSelf().dismissProgress();
        if (result.getCode() == 0){
        AppPrefs.getInstance().saveWifiInfo(this.wifiInfo);
        AppPrefs.getInstance().setRememberWifiPassword(ssid, password);
        SetupAPToRouterActivity.showResetProgress(activity, ssid);
        }
        else        	
        {
        result.getCode();
        Toast.makeText(this.activity.getSelf(), R.string.First_java_Setting_failed_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }
	
}
