/*
 * Builds the tabbed control screen for an LED strip, with the functions tab first. It loads the
 * strip's state on creation, remotely through StripStateCallback or locally through
 * StripStateLoadTask. The static onStateLoaded takes no arguments and has an empty body.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabStripActivity extends LEDControlTabFragmentActivityBase {

	
	TabStripActivity selfRef = this;

	// 状态加载后无需更新界面
	static void onStateLoaded() {}
	
	@Override
	protected final void onInitContent(Bundle extrasBundle) {
		// Functions is added first so it leads the tab row; the colors tab uses the same
		// LEDRGBFragment as the bulb screen.
		addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDStripFragment.class, extrasBundle);
		addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
		//远程版本不支持音乐变色
		if(!isRemoteControl){
			addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
		}
		addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);
		
	}	
	
	@Override
	protected final void onPowerStateChanged(boolean isOn) {
		if(isRemoteControl){
			setPowerWithLoading(isOn);			
		}else{
			this.setPowerAll(isOn);
		}
	}
	
	@Override
	protected final void onReady(){
		Intent timerIntent = new Intent(this, TimerListActivity.class);
		timerIntent.putExtras(extrasBundle);
		startActivity(timerIntent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Unlike the bulb and UFO screens, onCreate here does not dismiss a guide.
		super.onCreate(savedInstanceState);
		
		if(isRemoteControl) {
			// 远程控制，不支持原协议。直接发送状态获取命令
			this.showProgress(getString(R.string.txt_Loading));
			WebServiceClient.sendDataCommandAsync(deviceAddresses[0], LedCommandBuilder.getStateRequest(), 14, new StripStateCallback(this));
		}else {
			// An unknown first address means no progress indicator and no state load.
			LedDeviceInfo deviceInfo = LedDeviceManager.getInstance().findDevice(deviceAddresses[0]);
			if (deviceInfo != null) {
				String deviceId = deviceInfo.getDeviceId();
				showProgress(getString(R.string.txt_Loading));
	    		new StripStateLoadTask(this).execute(deviceId);
			}
		}
	}
}
