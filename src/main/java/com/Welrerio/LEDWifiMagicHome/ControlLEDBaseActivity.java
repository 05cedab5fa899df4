package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;

/**
 * Base of the control screens without tabs: the addressed devices, the dialog shown while a power
 * command goes through the cloud (closed by PowerToggleCallback), and the state hooks called by
 * PowerToggleCallback and DeviceStateLoadTask.
 */
public abstract class ControlLEDBaseActivity extends LEDActivityBase {
	String[] macAddresses;
	ProgressDialog progressDialog;

	abstract void setPowerState(boolean isOn);

	abstract void applyDeviceState(DeviceStateInfoBase2014 state);
}
