/*
 * Lists devices, one row per entry, with the device name as title and its spec and type as detail.
 * The device whose DeviceID matches selectedDeviceId, ignoring case, gets a current-device suffix
 * after its name; a null selection marks no row.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

import java.util.ArrayList;

public final class UserDeviceAdapter extends BaseAdapter {
  Context context;
  ArrayList<SOUserDevice> devices;
  LayoutInflater inflater;
  String selectedDeviceId;

  public UserDeviceAdapter(Context context, ArrayList<SOUserDevice> devices, String selectedDeviceId) {
    this.selectedDeviceId = selectedDeviceId;
    this.devices = devices;
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  @Override
  public final int getCount() {
    return this.devices.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.devices.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = this.inflater.inflate(R.layout.uc_cell_userdeivce_set, null);
    TextView titleView = (TextView)view.findViewById(R.id_uc_cell_userdeivce_set.tvTitle);
    TextView detailView = (TextView)view.findViewById(R.id_uc_cell_userdeivce_set.tvDetail);
    view.findViewById(R.id_uc_cell_userdeivce_set.ivDetailFlag);
    SOUserDevice device = this.devices.get(position);
    // For example, DevName "Kitchen" matching the selection reads "Kitchen(" followed by the
    // localized current-device text and ")", with no space before the bracket.
    if ((this.selectedDeviceId != null) && (device.DeviceID.equalsIgnoreCase(this.selectedDeviceId))) {
      titleView.setText(device.DevName + "(" + this.context.getString(R.string.remote_currentdevice) + ")");
    }
    else {
      titleView.setText(device.DevName);
    }
    // Spec "A" with DevType 5 reads "A (5)", with a space before the bracket, unlike the title.
    detailView.setText(device.Spec + " (" + device.DevType + ")");
    return view;
  }
}
