/*
 * Builds the tabbed control screen for an RGBW bulb. When created, it loads the bulb's state and
 * shows a loading indicator meanwhile. The state comes through the web service when remote, or
 * through a local load task chosen by protocolType. The static helpers take the activity as a
 * parameter and reach the color and warm-white fragments by the same tag strings that
 * onInitContent registers, so the tags in both places must match. When a state selects the warm
 * tab, the follow-up runnable is posted to a Handler 10 ms later instead of running at once.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class TabRGBWBlubActivity  extends LEDControlTabFragmentActivityBase {

	TabRGBWBlubActivity selfRef = this;
		
	/**
	 * Finds the color fragment by its tab tag; if no fragment with that tag is attached, the color
	 * is dropped without error.
	 */
	private void setColorTabValue(int color){
		LEDRGBFragment rgbFrag = (LEDRGBFragment)getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
		if (rgbFrag != null){
			rgbFrag.setColor(color);
		}					
	}
	
	/**
	 * Same lookup for the warm-white tab; a null fragment means the brightness value is ignored.
	 */
	static void setWarmTabValue(TabRGBWBlubActivity activity, int value){
		LEDWarmWhileFragment warmFrag = (LEDWarmWhileFragment)activity.getSupportFragmentManager().findFragmentByTag("TAB_RGB_WARM");
		if (warmFrag != null){
			warmFrag.setBrightness(value);
		}
	}
	
	// 根据设备状态切换到暖白页，或更新颜色页
	static void applyDeviceState(TabRGBWBlubActivity activity, DeviceStateInfoBase2014 state){
		// Only the pair mode 97 with colorMode 15 switches to the warm tab; every other
		// combination is shown as a color on the color tab.
		if (state.mode.byteValue() == 97 && state.colorMode.byteValue() == 15){
			activity.selectTab("TAB_RGB_WARM");
			new Handler().postDelayed(new BaseStateUpdateRunnable(activity, state), 10L);
		}else{
			// Masking with 0xff turns each signed byte into 0 to 255, e.g. a stored byte of -1
			// becomes 255, so Color.rgb gets a valid channel.
			activity.setColorTabValue(Color.rgb(state.red.byteValue() & 0xff, state.green.byteValue() & 0xff, state.blue.byteValue() & 0xff));
		}
	}
	
	static void applyBulbState(TabRGBWBlubActivity activity, RGBWBulbDeviceStateInfo2013 state){
		// Mode codes other than 65 leave both tabs unchanged.
		if (state.getModeCode() == 65){
			// A positive getValueD selects the warm tab; zero or below passes getValueB straight
			// through as a packed color int.
			if (state.getValueD() > 0){
				activity.selectTab("TAB_RGB_WARM");
				Log.d("LedControl", "setCurrentTabByTag complete");
				new Handler().postDelayed(new BulbStateUpdateRunnable(activity, state), 10L);
			}else{
				activity.setColorTabValue(state.getValueB());
			}
		}
	}
	
	@Override
	protected final void onInitContent(Bundle extrasBundle) {
		if (minVersion < 2){
			getHeadView().hideClockButton();
		}
		
		// Tabs appear in the order added, and these tag strings are the ones the fragment lookups
		// above depend on.
		addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, extrasBundle);
		addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, extrasBundle);
		addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, extrasBundle);
		addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS", R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, extrasBundle);

		//远程版本不支持音乐跟麦克风变色
		if(!isRemoteControl){
			addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, extrasBundle);
			addTab(getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD", R.drawable.sel_img_tab_record, LEDRecordFragment.class, extrasBundle);			
			addTab(getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA", R.drawable.sel_img_tab_camera, LEDCameraFragment.class, extrasBundle);			
		}
				
		// 情景模式只针对 0x44/0x14 灯泡显示
		if ((deviceType == 68 || deviceType == 20)
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			addTab(getString(R.string.TAB_RGB_Scene), "TAB_RGB_SCENE",
					R.drawable.sel_img_tab_contextual,
					LEDSceneFragment.class, extrasBundle);
		}
	}	
	
	@Override
	protected final void onPowerStateChanged(boolean isOn) {
		// Remote control goes through the loading variant; local control sets power on every
		// device directly.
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
			// The state request goes to the first address only, and BulbStateCallback receives
			// that address along with the reply.
			WebServiceClient.sendDataCommandAsync(deviceAid, LedCommandBuilder.getStateRequest(), 14, new BulbStateCallback(this, deviceAid));
		}else {
			// If the first address is unknown to the device manager, no progress is shown and no
			// state is loaded.
			LedDeviceInfo deviceInfo = LedDeviceManager.getInstance().findDevice(deviceAddresses[0]);
			if (deviceInfo != null) {
				// protocolType 2 loads through BulbStateLoadTask; any other value uses
				// DeviceStateLoadTask2.
				if(protocolType == 2){	
					String deviceId = deviceInfo.getDeviceId();
					showProgress(getString(R.string.txt_Loading));
		    		new BulbStateLoadTask(this).execute(deviceId);				
				}else {
					String deviceId = deviceInfo.getDeviceId();
					showProgress(getString(R.string.txt_Loading));
					new DeviceStateLoadTask2(this).execute(deviceId);
				}
			}	
		}		
		dismissGuide("TabRGBActivity");	
	}	
}
