/*
 * A standalone control screen for a POV lamp that reads its addresses, device type, protocol and
 * remote flag from intent extras. It wires a color wheel, a brightness bar, a warm-white bar and
 * power buttons to listener objects, then loads the lamp state. The static helpers take the
 * activity as a parameter: sendColor and sendRemoteColor turn a color and a ratio into an RGBW
 * command, and setPower picks a power command by protocolType. applyDeviceState maps a loaded
 * state onto the wheel, bars, labels and buttons. Every helper reads fields that onCreate fills,
 * so they depend on onCreate having run first.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.util.ArrayList;

import smb.android.controls.SMBFragmentActivity;

public class TabRGBWUFOActivityForPOVLamp extends SMBFragmentActivity {

	TabRGBWUFOActivityForPOVLamp selfRef = this;
	
	/**
	 * Copied from the AddressList extra; local commands go to all entries, while remote commands
	 * and the state load use only the first.
	 */
	String[] addresses;
	ArrayList<String> addressList;
	boolean isRemoteControl;
	int deviceType;
	/**
	 * Read from the ProtocalType extra with 3 as default; setPower treats 2 and 1 specially and
	 * every other value with the default builder.
	 */
	int protocolType;
	private String title;
	
	private TextView titleView;
	TextView lightValueView;
	TextView warmValueView;
	SeekBar lightSeekBar;
	SeekBar warmSeekBar;
	private ImageButton powerOffButton;
	private ImageButton powerOnButton;
	HSVColorWheel colorWheel;
	private RGBView rgbView;			

	/**
	 * Last color applied from a loaded device state.
	 */
	int currentColor;
	/**
	 * The lowest device version, as the timer list takes it; it stays 255 (unknown) here.
	 * sendColor uses the type-1 command only when this is 2 or less.
	 */
	int minDeviceVersion = 255;
	
	/**
	 * The listeners are built during field initialization with this activity, before onCreate
	 * runs, and are attached to views only in onCreate.
	 */
	SeekBar.OnSeekBarChangeListener  warmSeekBarListener = new PovLampWhiteSeekListener(this);
	
	SeekBar.OnSeekBarChangeListener  lightSeekBarListener = new PovLampColorSeekListener(this);
	
	View.OnClickListener clickListener = new PovLampClickListener(this);	
	
	// 本地发送颜色命令
	static void sendColor(TabRGBWUFOActivityForPOVLamp lamp, int color, float ratio) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// Types 4 and 129 pick the builder by version. Type 51 always uses the default builder.
		// Any other type, including the default 0, sends nothing.
		if (lamp.deviceType != 4 && lamp.deviceType != 129) {
			if (lamp.deviceType == 51) {
				// Local commands pass false as the last argument; the remote path passes true.
				byte[] data = LedCommandBuilder.getRGBWCommand(r, g, b, (int) (ratio * 255.0F), false);
				// The same bytes go to every address in the group.
				LedDeviceManager.getInstance().sendToMany(lamp.addresses, data);
			}
		} else if (lamp.minDeviceVersion <= 2) {
			byte[] data = ChecksumCommandBuilder.getColorCommand(r, g, b, (int) (ratio * 255.0F));
			LedDeviceManager.getInstance().sendToMany(lamp.addresses, data);
		} else {
			byte[] data = LedCommandBuilder.getRGBWCommand(r, g, b, (int) (ratio * 255.0F), false);
			LedDeviceManager.getInstance().sendToMany(lamp.addresses, data);
		}
	}
	
	// 根据设备状态刷新界面
	static void applyDeviceState(TabRGBWUFOActivityForPOVLamp lamp, DeviceStateInfoBase2014 state) {
		int rgb = Color.rgb(state.red.byteValue() & 0xff, state.green.byteValue() & 0xff, state.blue.byteValue() & 0xff);
		int warm = state.warmWhite.byteValue() & 0xff;
		float[] hsv = new float[3];
		Color.colorToHSV(rgb, hsv);
		// Brightness is the HSV value of the color; a black state has value 0 and is shown as full
		// brightness instead.
		float value = hsv[2];
		if (value == 0.0F) {
			value = 1.0F;
		}
		float warmRatio = warm / 255.0F;
		lamp.colorWheel.setColor(rgb);
		lamp.currentColor = rgb;
		// Example: rgb(128, 0, 0) has value 128/255 ≈ 0.502, so the light bar and label show 50;
		// warm 64 gives 64/255 ≈ 0.251, shown as 25.
		lamp.lightSeekBar.setProgress(Math.round(value * 100.0F));
		lamp.lightValueView.setText(String.valueOf(Math.round(value * 100.0F)));
		lamp.warmSeekBar.setProgress(Math.round(warmRatio * 100.0F));
		lamp.warmValueView.setText(String.valueOf(Math.round(warmRatio * 100.0F)));
		// Power buttons follow the state's connected flag.
		lamp.setPowerState(state.isConnected());
		lamp.setColor(Integer.valueOf(rgb));
	}
	
	static void showColor(TabRGBWUFOActivityForPOVLamp lamp, Integer color) {
		lamp.setColor(color);
	}
	
	static void setPower(TabRGBWUFOActivityForPOVLamp lamp, boolean isOn) {
		// Remote power shows progress and sends to the first address; PovLampPowerCallback handles
		// the reply.
		if (lamp.isRemoteControl) {
			lamp.showProgress(lamp.getString(R.string.txt_Loading));
			WebServiceClient.sendDataCommandAsync(lamp.addresses[0], LedCommandBuilder.getPowerCommand(isOn, true), 4, new PovLampPowerCallback(lamp, isOn));
		} else {
			LedDeviceManager manager = LedDeviceManager.getInstance();
			// If the manager is null, nothing is sent and the buttons keep their state.
			if (manager != null) {
				// protocolType 2 uses the legacy command and 1 the checksum command; any other
				// value, including the default 3, uses the standard command.
				if (lamp.protocolType == 2) {
					byte[] data = LegacyCommandBuilder.getPowerCommand(isOn);
					manager.sendToMany(lamp.addresses, data);
				} else if (lamp.protocolType == 1) {
					byte[] data = ChecksumCommandBuilder.getPowerChecksumCommand(isOn);
					manager.sendToMany(lamp.addresses, data);
				} else {
					byte[] data = LedCommandBuilder.getPowerCommand(isOn, false);
					manager.sendToMany(lamp.addresses, data);
				}
				// Every protocol type switches the buttons after sending.
				lamp.setPowerState(isOn);
				// Each address with a known device and cached state gets its connected flag set to
				// match, and listeners are notified once per such device.
				for (String address : lamp.addresses) {
					LedDeviceInfo deviceInfo = LedDeviceManager.getInstance().findDevice(address);
					if (deviceInfo != null && deviceInfo.getState() != null) {
						deviceInfo.getState().setConnected(isOn);
						manager.notifyChanged();
					}
				}
			}
		}
	}
	
	// 远程发送颜色命令
	static void sendRemoteColor(TabRGBWUFOActivityForPOVLamp lamp, int color, float ratio) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// Only types 4, 51 and 129 send anything remotely, and unlike sendColor all three use the
		// same builder with no version check.
		if (lamp.deviceType == 4 || lamp.deviceType == 51 || lamp.deviceType == 129) {
			byte[] data = LedCommandBuilder.getRGBWCommand(r, g, b, (int) (255.0F * ratio), true);
			String deviceAid = lamp.addresses[0];
			// While progress is showing from an earlier request, a new color is skipped rather
			// than queued.
			if (!lamp.isProgressShowing()) {
				lamp.showProgress(lamp.getString(R.string.txt_Loading));
				WebServiceClient.sendDataCommandAsync(deviceAid, data, 4, new PovLampCommandCallback(lamp));
			}
		}
	}
	
	static void showPowerState(TabRGBWUFOActivityForPOVLamp lamp, boolean isOn) {
		lamp.setPowerState(isOn);
	}
	
	// 根据远程控制错误码显示提示
	protected final void onDeviceError(final String deviceId, int errorCode, final String errMessage) {      	
		if (errorCode == -1) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_localneworkerror));
		}else if (errorCode == -2) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_localservererror));
		}else if (errorCode == 3) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_remote_sessiontimeout));
		}else if (errorCode == 4) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_remote_devicenoreponse));
		}else if (errorCode == 6) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_remote_deviceoffline));
		}else if (errorCode == 5) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_remote_serviceerror));
		}else {
			selfRef.showMessage(deviceId, errMessage);
		}
	}
	
	// 根据远程控制错误码显示提示
	public final void onDeviceErrorDefault(final String deviceId, int errorCode, String errMessage) {      	
		if (errorCode == -1) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_localneworkerror));
		}else if (errorCode == -2) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_localservererror));
		}else if (errorCode == 3) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_remote_sessiontimeout));
		}else if (errorCode == 4) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_remote_devicenoreponse));
		}else if (errorCode == 6) {
			selfRef.showMessage(deviceId, getString(R.string.led_errorcode_remote_deviceoffline));
		}else {
			selfRef.showMessage(deviceId, errMessage);
		}
	}	
	
	private void setColor(Integer mcolor){
        int r = Color.red(mcolor);
        int g = Color.green(mcolor);
        int b = Color.blue(mcolor);
        rgbView.setColor(r,g,b);       
	}
	
	/**
	 * INVISIBLE keeps each button's layout space, so swapping them does not shift the layout.
	 */
	private void setPowerState(boolean isOn){
		if(isOn){
			powerOffButton.setVisibility(View.INVISIBLE);
			powerOnButton.setVisibility(View.VISIBLE);
		}else{
			powerOnButton.setVisibility(View.INVISIBLE);
			powerOffButton.setVisibility(View.VISIBLE);
		}	       
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_rgbwufo_povlamp);
		//初始化界面
		addressList = this.getIntent().getStringArrayListExtra("AddressList");
		addresses  = new String[addressList.size()];
		// toArray fills the presized array and returns it.
		addresses = addressList.toArray(addresses);
		title= this.getIntent().getStringExtra("Title");
		isRemoteControl = this.getIntent().getBooleanExtra("IsRemoteControl",false);
		deviceType = this.getIntent().getIntExtra("DeviceType", 0);
		protocolType = this.getIntent().getIntExtra("ProtocalType", 3);
		
		titleView = (TextView) this.findViewById(R.id.rgbwufo_povlamp_title);
		lightValueView = (TextView) this.findViewById(R.id.rgbwufo_povlamp_tvLightValue);
		warmValueView = (TextView) this.findViewById(R.id.rgbwufo_povlamp_tvWarmValue);
		lightSeekBar = (SeekBar) this.findViewById(R.id.rgbwufo_povlamp_seekBarLight);
		warmSeekBar = (SeekBar) this.findViewById(R.id.rgbwufo_povlamp_seekBarWarm);
		powerOffButton = (ImageButton) this.findViewById(R.id.rgbwufo_povlamp_btnPowerOff);
		powerOnButton = (ImageButton) this.findViewById(R.id.rgbwufo_povlamp_btnPowerOn);
		ImageButton clockButton = (ImageButton) this.findViewById(R.id.rgbwufo_povlamp_btnClock);	         
        ImageView backView = (ImageView) this.findViewById(R.id.rgbwufo_povlamp_imageViewBack);
        colorWheel = (HSVColorWheel) this.findViewById(R.id.rgbwufo_povlamp_hSVColorWheel1);
        rgbView = ((RGBView) this.findViewById(R.id.rgbwufo_povlamp_rGBView1));
        
		//button click
		backView.setOnClickListener(clickListener);
		clockButton.setOnClickListener(clickListener);
		powerOffButton.setOnClickListener(clickListener);
		powerOnButton.setOnClickListener(clickListener);
		
		//set title
		titleView.setText(title);
		
        lightSeekBar.setOnSeekBarChangeListener(lightSeekBarListener);
        warmSeekBar.setOnSeekBarChangeListener(warmSeekBarListener);
		
		// Picks on the color wheel go to PovLampColorPickListener.
		colorWheel.setColorSelectListener(new PovLampColorPickListener(this));

		if(isRemoteControl) {
			// 远程控制，不支持原协议。直接发送状态获取命令
			this.showProgress(getString(R.string.txt_Loading));
			String deviceAid = addresses[0];
			WebServiceClient.sendDataCommandAsync(deviceAid, LedCommandBuilder.getStateRequest(), 14, new PovLampStateCallback(this));
		}else {
			LedDeviceInfo deviceInfo = LedDeviceManager.getInstance().findDevice(addresses[0]);
			// If the first address is unknown to the device manager, no progress is shown and
			// nothing loads.
			if (deviceInfo != null) {
				String deviceId = deviceInfo.getDeviceId();
				showProgress(getString(R.string.txt_Loading));
	    		new PovLampStateLoadTask(this).execute(deviceId);
			}
		}
	}	

}
