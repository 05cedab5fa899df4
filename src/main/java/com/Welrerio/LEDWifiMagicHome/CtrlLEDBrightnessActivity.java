package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.util.ArrayList;

/**
 * Single-screen dimmer control (device type 49, and type 2 over the cloud): power, one brightness
 * slider and the timer button. The extras are those of the tab screens (AddressList, Title,
 * IsRemoteControl, DeviceType, ProtocalType).
 */
public class CtrlLEDBrightnessActivity extends ControlLEDBaseActivity {
	TextView brightnessLabel;
	private SeekBar brightnessSeekBar;
	private ImageButton powerOnButton;
	private ImageButton powerOffButton;
	private boolean isRemoteControl;
	private int deviceType;
	private int protocolType;

	/**
	 * brightness is 0..1, sent as 0..255. Type 2 takes the 2013 one-value frame, other types the
	 * level on the warm channel. Over the cloud only the first address gets it, and a change made
	 * while the previous one is still under way is dropped.
	 */
	static void sendBrightness(final CtrlLEDBrightnessActivity activity, float brightness) {
		int level = Math.round(brightness * 255.0F);
		byte[] data = activity.deviceType == 2 ? LegacyCommandBuilder.getSingleValueCommand(level)
				: LedCommandBuilder.getBrightnessCommand((byte) level, activity.isRemoteControl);
		if (!activity.isRemoteControl) {
			LedDeviceManager.getInstance().sendToMany(activity.macAddresses, data);
		} else if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.txt_Loading));
			WebServiceClient.sendDataCommandAsync(activity.macAddresses[0], data, 4, new ResponseCallback() {
				public void onSuccess(Object result) {
					activity.progressDialog.dismiss();
				}

				public void onError(int errorCode, String errorMessage) {
					activity.progressDialog.dismiss();
					activity.showErrorCode(activity.getString(R.string.led_errorcode_remote_other_title), errorCode, errorMessage);
				}
			});
		}
	}

	private void showBrightness(int percent) {
		brightnessSeekBar.setProgress(percent);
		brightnessLabel.setText(getString(R.string.str_Brightness) + ":" + percent + "%");
	}

	// Power: over the cloud with a dialog, or on the LAN to every address by protocol type.
	final void handleButtonClick(boolean isOn) {
		if (isRemoteControl) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.txt_Loading));
			WebServiceClient.sendDataCommandAsync(macAddresses[0], LedCommandBuilder.getPowerCommand(isOn, true), 4, new PowerToggleCallback(this, isOn));
			return;
		}
		byte[] data;
		if (protocolType == 2) {
			data = LegacyCommandBuilder.getPowerCommand(isOn);
		} else if (protocolType == 1) {
			data = ChecksumCommandBuilder.getPowerChecksumCommand(isOn);
		} else {
			data = LedCommandBuilder.getPowerCommand(isOn, false);
		}
		LedDeviceManager.getInstance().sendToMany(macAddresses, data);
		setPowerState(isOn);
		for (String address : macAddresses) {
			LedDeviceInfo device = LedDeviceManager.getInstance().findDevice(address);
			if (device != null && device.getState() != null) {
				device.getState().setConnected(isOn);
				LedDeviceManager.getInstance().notifyChanged();
			}
		}
	}

	// Opens the timer list with this screen's extras.
	final void handleClick() {
		Intent intent = new Intent(this, TimerListActivity.class);
		intent.putExtras(getIntent().getExtras());
		startActivity(intent);
	}

	final void dismiss() {
		finish();
	}

	@Override
	final void setPowerState(boolean isOn) {
		powerOnButton.setVisibility(isOn ? View.VISIBLE : View.GONE);
		powerOffButton.setVisibility(isOn ? View.GONE : View.VISIBLE);
	}

	/** The level of a brightness-only device is its warm channel. */
	@Override
	final void applyDeviceState(DeviceStateInfoBase2014 state) {
		setPowerState(state.isConnected());
		showBrightness(Math.round((state.warmWhite.byteValue() & 0xff) * 100.0F / 255.0F));
	}

	final void updateDeviceState(BrightnessDeviceStateInfo2013 state) {
		setPowerState(state.isConnected());
		showBrightness(Math.round(state.getValueC() * 100.0F / 255.0F));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctrl_led_brightness);
		ArrayList<String> addressList = getIntent().getStringArrayListExtra("AddressList");
		macAddresses = addressList.toArray(new String[addressList.size()]);
		isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
		deviceType = getIntent().getIntExtra("DeviceType", 0);
		protocolType = getIntent().getIntExtra("ProtocalType", 3);

		((TextView) findViewById(R.id.ctrl_brightness_tvTitle)).setText(getIntent().getStringExtra("Title"));
		brightnessLabel = (TextView) findViewById(R.id.ctrl_brightness_tvBrightness);
		brightnessSeekBar = (SeekBar) findViewById(R.id.ctrl_brightness_seekBar);
		powerOnButton = (ImageButton) findViewById(R.id.ctrl_brightness_btnPowerOn);
		powerOffButton = (ImageButton) findViewById(R.id.ctrl_brightness_btnPowerOff);

		findViewById(R.id.ctrl_brightness_btnBack).setOnClickListener(new BrightnessDismissClickListener(this));
		findViewById(R.id.ctrl_brightness_btnClock).setOnClickListener(new BrightnessConfirmClickListener(this));
		// The button shown while the light is off switches it on, and the other one off.
		powerOffButton.setOnClickListener(new CtrlBrightnessClickListener(this));
		powerOnButton.setOnClickListener(new BrightnessCloseClickListener(this));
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener3(this));
		showBrightness(100);

		// The state is read from the first device on the LAN; 2013 devices answer the older query.
		if (!isRemoteControl) {
			LedDeviceInfo device = LedDeviceManager.getInstance().findDevice(macAddresses[0]);
			if (device != null) {
				showProgress(getString(R.string.txt_Loading));
				if (protocolType == 2) {
					new BrightnessStateLoadTask(this).execute(new String[]{device.getDeviceId()});
				} else {
					new DeviceStateLoadTask(this).execute(new String[]{device.getDeviceId()});
				}
			}
		}
	}
}
