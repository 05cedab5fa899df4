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



    SetupAPToRouterConnectTask(SetupAPToRouterActivity activity,final WifiInfo paramWifiInfo,final String ssid,final String password){
		
		this.activity = activity;
		wifiInfo = paramWifiInfo;		
		this.ssid = ssid;
		this.password = password;
	}
	
    @Override
    protected final Object doInBackground(Object... paramArrayOfValue) {
    	// execute must receive a String[] of at least five entries, each read by position.
    	String[] paramArrayOfValue1 = (String[])paramArrayOfValue;
    	String str1 = paramArrayOfValue1[0];
    	String str2 = paramArrayOfValue1[1];
    	String encryptionType = paramArrayOfValue1[2];
    	String codeType = paramArrayOfValue1[3];
    	String str3 = paramArrayOfValue1[4];
    	Result<Integer> localResult;
    	
    	// AK modules are always configured with WPA2PSK/AES
    	if (activity.deviceInfo != null && this.activity.deviceInfo.isAkModel()) {
            encryptionType = "WPA2PSK";
            codeType = "AES";
        }

    	// Unlike SettingWifiConnectTask, AK modules share the LPB100 branch, so they are never
    	// reset after the write.
    	if (activity.deviceInfo.isLpb100Model() || this.activity.deviceInfo.isAkModel()) {    		
    		if (this.activity.deviceInfo.isZj001Model())
            {
    			localResult = WifiModuleConfig.setStationWifiWithMode(str1, str2, encryptionType, codeType, str3);
            }
            
    		else
    			localResult = WifiModuleConfig.setStationWifiLegacy(str1, str2, encryptionType, codeType, str3);
        }
        else
        {
        	localResult = WifiModuleConfig.setStationWifi(str1, str2, encryptionType, codeType, str3);           
            // Only the remaining modules get a reset, and only when the write returned code 0.
            if (localResult.getCode() == 0)
            WifiModuleConfig.resetModule(str1);
        }
    	return  localResult;
    }

	 @Override
	 protected final void onPostExecute(final Object paramValue) {
    	Result result = (Result)paramValue;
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
