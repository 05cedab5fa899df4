/*
 * Builds the tabbed control screen for an RGBW UFO controller, whose color tab carries both the
 * RGB color and the warm-white level. It loads the controller's state when created, remotely
 * through the web service or locally through UfoStateLoadTask. applyDeviceState takes the activity
 * as a parameter and pushes that state into the color fragment found by its tab tag.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabRGBWUFOActivity extends LEDControlTabFragmentActivityBase {

	TabRGBWUFOActivity selfRef = this;
	
	static void applyDeviceState(TabRGBWUFOActivity activity, DeviceStateInfoBase2014 state){
		// The cast expects the TAB_RGB_COLORS fragment to be the LEDRGBWBothFragment class that
		// onInitContent registers; if it is not attached, the state is skipped.
		LEDRGBWBothFragment colorFrag = (LEDRGBWBothFragment)activity.getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
		if (colorFrag != null){
			// Channels and warm white are masked with 0xff so signed bytes map to 0 to 255, e.g.
			// -128 becomes 128.
			colorFrag.setColorState(Color.rgb(state.red.byteValue() & 0xff, state.green.byteValue() & 0xff, state.blue.byteValue() & 0xff),
					state.warmWhite.byteValue() & 0xff);
		}
	}
	
	@Override
	protected final void onInitContent(Bundle extrasBundle) {
		addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBWBothFragment.class, extrasBundle);
		addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, extrasBundle);
		addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
		
		//远程版本不支持音乐变色
		if(!isRemoteControl){
			addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
		}
		
		addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);

		//远程版本不支持麦克风变色
		if(!isRemoteControl){
			addTab(getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);
			addTab(getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);
		}
		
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
		super.onCreate(savedInstanceState);
		
		if(isRemoteControl) {
			// 远程控制，不支持原协议。直接发送状态获取命令
			this.showProgress(getString(R.string.txt_Loading));
			String deviceAid = deviceAddresses[0];
			// Only the first address is queried for state.
			WebServiceClient.sendDataCommandAsync(deviceAid, LedCommandBuilder.getStateRequest(), 14, new UfoStateCallback(this, deviceAid));
		}else {
			LedDeviceInfo deviceInfo = LedDeviceManager.getInstance().findDevice(deviceAddresses[0]);
			// An unknown first address means no progress indicator and no state load.
			if (deviceInfo != null) {
				String deviceId = deviceInfo.getDeviceId();
				showProgress(getString(R.string.txt_Loading));
	    		new UfoStateLoadTask(this).execute(deviceId);
			}
		}
		dismissGuide("TabRGBActivity");
	}
}
