/*
 * Lists Wi-Fi networks, one row per WifiInfo, showing the SSID, a lock icon for secured networks
 * and one of three signal-strength icons. getWifiInfo gives callers the typed entry that getItem
 * returns as an Object.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;

public final class WifiListAdapter extends BaseAdapter {
  Context context;
  ArrayList<WifiInfo> wifis;
  LayoutInflater inflater;

  public WifiListAdapter(Context context, ArrayList<WifiInfo> wifis) {
    this.wifis = wifis;
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  public final WifiInfo getWifiInfo(int position)
  {
    return this.wifis.get(position);
  }

  @Override
  public final int getCount() {
    return this.wifis.size();
  }

  @Override
  public final Object getItem(int position) {
    return getWifiInfo(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = this.inflater.inflate(R.layout.uc_cell_wifi, null);
    TextView nameView = (TextView)view.findViewById(R.id_uc_cell_wifi.tvName);
    ImageView signalView = (ImageView)view.findViewById(R.id_uc_cell_wifi.iv_wifi);
    ImageView lockView = (ImageView)view.findViewById(R.id_uc_cell_wifi.iv_wifiLock);
    WifiInfo wifiInfo = this.wifis.get(position);
    nameView.setText(wifiInfo.getSsid());
    // Only a security value equal to NONE, ignoring case, hides the lock; INVISIBLE rather than
    // GONE keeps the row's layout unchanged.
    if (wifiInfo.getSecurity().equalsIgnoreCase("NONE"))
      lockView.setVisibility(View.INVISIBLE);
    else {
      lockView.setVisibility(View.VISIBLE);
    }
    // calculateSignalLevel with 3 levels turns the stored level, read as an RSSI, into 0, 1 or 2,
    // mapped to wifi_1, wifi_2 and wifi_3; the final else catches level 2.
    int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getLevel(), 3);
    if (signalLevel == 0)
      signalView.setImageResource(R.drawable.wifi_1);
    else if (signalLevel == 1)
      signalView.setImageResource(R.drawable.wifi_2);
    else {
      signalView.setImageResource(R.drawable.wifi_3);
    }
    return view;
  }
}
