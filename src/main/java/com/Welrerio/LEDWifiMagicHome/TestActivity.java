/*
 * Shows the current Wi-Fi SSID, BSSID and IP address with a status line. The status sorts the
 * connection into one of four cases: no Wi-Fi, a network matching all three prefixes, any other
 * network, or one where some value could not be read. The labels are filled in onStart, so they
 * are refreshed each time the screen becomes visible.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.widget.TextView;

import com.all.util.Easing;
import com.all.util.WifiHelper;

import smb.android.controls.SMBActivityBase;

public class TestActivity extends SMBActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}

	@Override
	protected void onStart() {
		TextView tvssid = (TextView) findViewById(R.id_activity_test.tvSSID);
		TextView tbssid = (TextView) findViewById(R.id_activity_test.tvbSSID);
		TextView tvip = (TextView) findViewById(R.id_activity_test.tvIP);
		TextView tvConnectionInfo = (TextView) findViewById(R.id_activity_test.tvConnectionInfo);
		
		WifiHelper wh = new WifiHelper(this);
		//1. 不是Wi-Fi连接
		if(!wh.isWifiConnected()){
			tvssid.setText("SSID:");
			tbssid.setText("BSSID:");
			tvip.setText("IP:");
			tvConnectionInfo.setText("Status:the user is connected to nothing");
		}else {
			String ssid = wh.getSsid();
			// The BSSID is upper-cased so the prefix check below matches whatever letter case the
			// system returns.
			String bssid = wh.getBssid().toUpperCase();
			String localip =Easing.formatIpAddress(wh.getIpAddress());				
			
			if((ssid != null) && (!ssid.isEmpty()) && (bssid != null) && (!bssid.isEmpty()) && (localip != null) && (!localip.isEmpty())) {
				// All three prefix checks must pass; a match on only one or two counts as another
				// network.
				if(ssid.startsWith("Philips") && bssid.startsWith("AC:CF:23:") && localip.startsWith("10.10.123.")){
					tvssid.setText("SSID:" + ssid);
					tbssid.setText("BSSID:" + bssid);
					tvip.setText("IP:" + localip);
					tvConnectionInfo.setText("Status:the user is connected to a Lumora control box");
				}else {
					tvssid.setText("SSID:" + ssid);
					tbssid.setText("BSSID:" + bssid);
					tvip.setText("IP:" + localip);
					tvConnectionInfo.setText("Status:the user is connected to a Wi-Fi connection that is not the Lumora controller box.");
				}
			}else {
				//2. 取不到用于判断的信息
				tvssid.setText("SSID:" + ssid);
				tbssid.setText("BSSID:" + bssid);
				tvip.setText("IP:" + localip);
				tvConnectionInfo.setText("Status:Can not detect if the user is connected to a control box");
			}
		}
		
		super.onStart();
	}

}
