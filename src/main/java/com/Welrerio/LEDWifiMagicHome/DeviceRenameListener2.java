/*
 * Receives the text from the device rename dialog. A non-empty name is written to the group store,
 * the mode store and the device object, then the list is redrawn and the names are uploaded. Null
 * or empty input shows a toast and reopens the dialog for the same device.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;

import smb.android.controls.TextCallback;

final class DeviceRenameListener2 implements TextCallback {
	final DeviceListActivity activity;
	private final LedDeviceInfo device;

	DeviceRenameListener2(final DeviceListActivity deviceListActivity, final LedDeviceInfo device) {
		this.activity = deviceListActivity;
		this.device = device;
	}

	@Override
	public final void onText(final String newName) {
		// The equalsIgnoreCase comparison only tests for emptiness, so a name made of spaces
		// passes.
		if (newName != null && !newName.equalsIgnoreCase("")) {
			GroupManager.setDeviceName(this.device, newName, activity.selfActivity);
			ModeManager.saveDeviceName(activity.selfActivity, this.device.getMacAddress(), newName);
			this.device.setName(newName);
			this.activity.selfActivity.adapter.notifyDataSetChanged();
			this.activity.uploadDeviceNames();
		} else {
			Toast.makeText(this.activity.selfActivity, this.activity.getString(R.string.LIST_Type_Device_rename_mustInput), Toast.LENGTH_LONG).show();
			DeviceListActivity.showRenameDeviceDialog(this.activity, this.device);
		}
	}
}
