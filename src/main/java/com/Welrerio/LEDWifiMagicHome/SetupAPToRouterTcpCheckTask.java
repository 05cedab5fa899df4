/*
 * Sends one raw packet to the device over TCP in the background and checks the reply. execute
 * takes byte arrays, but only the first one is sent, and only after the connection reconnects. A
 * reply whose second byte is 1 starts the reset-progress step for the chosen network's SSID. A
 * null reply or any other second byte shows a toast asking the user to try again.
 */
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
	 
	 SetupAPToRouterTcpCheckTask(SetupAPToRouterActivity activity,final LedDeviceInfo device,final WifiInfo wifi ) {		
		this.activity = activity;
		this.deviceInfo = device;
		this.wifiInfo = wifi;
	}
		
		
	/**
	 * Returns null when reconnect fails or an exception is thrown; the exception is printed, not
	 * rethrown.
	 */
	private byte[] sendTcpPacket(final byte[]... packets) {		
		byte[] reply = null;
		
        try
        {
            LedConnection connection = new LedConnection(this.deviceInfo.getDeviceId());
            
            if (connection.reconnect()) {
            	byte[] packet;
            	packet=packets[0];
            	reply = connection.request(packet);
            }          
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return reply;
    }
	 
	 
    @Override
    protected final Object doInBackground(Object... params) {
    	byte[][] packets = (byte[][])params;
    	return sendTcpPacket(packets);
    }
    
    
    @Override
    protected final void onPostExecute(final Object value) {
    	byte[] result = (byte[])value;
    	this.activity.getSelf().dismissProgress();
        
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
