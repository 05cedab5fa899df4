package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedConnection;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

 final class SetupAPToRouterTcpCheckTask extends AsyncTask
{
	 final SetupAPToRouterActivity activity;
	 private final LedDeviceInfo  deviceInfo;
	 private final WifiInfo   wifiInfo;
	 
	 SetupAPToRouterTcpCheckTask(SetupAPToRouterActivity activity,final LedDeviceInfo paramLedDeviceInfo,final WifiInfo paramWifiInfo ) {		
		this.activity = activity;
		this.deviceInfo = paramLedDeviceInfo;
		this.wifiInfo = paramWifiInfo;
	}
		
		
	/**
	 * Connects to the device, sends only the first packet and returns the reply; returns null if
	 * reconnect fails or anything throws.
	 */
	private byte[] sendTcpPacket(final byte[]... paramVarArgs) {		
		byte[] arrayOfByte = null;
		
        try
        {
            LedConnection localLedConnection = new LedConnection(this.deviceInfo.getDeviceId());
            
            if (localLedConnection.reconnect()) {
            	byte[] V;
            	V=paramVarArgs[0];
            	arrayOfByte = localLedConnection.request(V);
            }          
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return arrayOfByte;
    }
	 
	 
    @Override
    protected final Object doInBackground(Object... paramArrayOfValue) {
    	// The cast needs execute to receive a byte[][]; only its first array is sent.
    	byte[][] paramVarArgs1 = (byte[][])paramArrayOfValue;
    	return sendTcpPacket(paramVarArgs1);
    }
    
    
    @Override
    protected final void onPostExecute(final Object paramValue) {
    	byte[] result = (byte[])paramValue;
    	this.activity.getSelf().dismissProgress();
        
    // Success requires a reply whose second byte is 1; a null reply counts as failure.
    if ((result != null) && (result[1] == 1))
        {
            Log.v("aaa", "tcp协议正确" );
            SetupAPToRouterActivity.showResetProgress(activity, this.wifiInfo.getSsid());
           
        }
        else        	
        {
        Toast.makeText(this.activity.getSelf(),R.string.First_java_Setting_failed_try_again, Toast.LENGTH_LONG).show();
        }
    }
	
}
