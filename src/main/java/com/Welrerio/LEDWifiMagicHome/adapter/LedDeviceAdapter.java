/*
 * Builds one list row per LED device in the caller's list, showing name, MAC address and version,
 * an icon, and either a detail arrow or a remote or offline marker depending on whether the device
 * is enabled. Once updateBindState turns binding display on, each row also looks up its MAC
 * address in the module list to say whether it is bound and online.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LedDeviceAdapter extends BaseAdapter
{
  Context context;
  ArrayList<LedDeviceInfo> devices;
  LayoutInflater inflater;
  boolean showBindState = false;
  List<SOModuleItem> moduleItems;

  public LedDeviceAdapter(Context context, ArrayList<LedDeviceInfo> devices)
  {
    this.devices = devices;
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  /**
   * Both values are stored before notifying, so the rows that notifyDataSetChanged redraws read
   * the new state. Passing true with null items shows the bind label but leaves its layout text
   * unchanged.
   */
  public final void updateBindState(boolean showBindState, List<SOModuleItem> moduleItems)
  {
    this.showBindState = showBindState;
    this.moduleItems = moduleItems;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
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
    // Each call inflates a fresh row and leaves convertView unused, so no state from an earlier
    // row carries over.
    View view = this.inflater.inflate(R.layout.uc_cell_deivce_set, null);
    ImageView iconView = (ImageView)view.findViewById(R.id_uc_cell_deivce_set.ivImage);
    TextView titleView = (TextView)view.findViewById(R.id_uc_cell_deivce_set.tvTitle);
    TextView detailView = (TextView)view.findViewById(R.id_uc_cell_deivce_set.tvDetail);
    TextView bindView = (TextView)view.findViewById(R.id_uc_cell_deivce_set.tvIsBind);
    ImageView remoteStateView = (ImageView)view.findViewById(R.id_uc_cell_deivce_set.ivRemoteState);
    ImageView detailFlagView = (ImageView)view.findViewById(R.id_uc_cell_deivce_set.ivDetailFlag);
    LedDeviceInfo device = this.devices.get(position);
    String name = device.getName();
    if (device.enabled)
    {
      remoteStateView.setVisibility(View.GONE);
      detailFlagView.setVisibility(View.VISIBLE);
    }
    else
    {
      remoteStateView.setVisibility(View.VISIBLE);
      detailFlagView.setVisibility(View.GONE);
      // A disabled device shows the remote icon only when sendCount is exactly 3; any other count
      // shows the offline icon.
      if (device.sendCount == 3)
        remoteStateView.setImageResource(R.drawable.remote);
      else
        remoteStateView.setImageResource(R.drawable.offline);
    }
    // Type 0 always shows the unknown-controller label, whatever name is stored. Other types fall
    // back to the unnamed label when the name is null or empty.
    if (device.getType() != 0)
    {
      if ((name == null) || (name.equalsIgnoreCase("")))
        titleView.setText(R.string.str_Unnamed);
      else
        titleView.setText(name);
    }
    else {
      titleView.setText(R.string.txt_Unknown_controller);
    }
    // For example, MAC address "F" with version 2 reads "F , v2".
    detailView.setText(device.getMacAddress() + " , v" + device.getVersion());
    DeviceListAdapter.setDeviceIcon(device, iconView);
    if (this.showBindState)
      bindView.setVisibility(View.VISIBLE);
    else {
      bindView.setVisibility(View.GONE);
    }
    boolean showBind = this.showBindState;
    int matched = 0;
    if ((showBind) && (this.moduleItems != null)) {
      Iterator iterator = this.moduleItems.iterator();
      while (iterator.hasNext()) {
        SOModuleItem moduleItem = (SOModuleItem)iterator.next();
        // The loop does not stop at a match, so if several modules share this MAC address, the
        // last one decides between the online and offline texts.
        if (moduleItem.MacAddress.equals(device.getMacAddress()))
        {
          matched = 1;
          if (moduleItem.IsOnline)
            bindView.setText(this.context.getString(R.string.ETAcctCell_HasBound_Online));
          else
            bindView.setText(this.context.getString(R.string.ETAcctCell_HasBound_Offline));
        }
      }
      // This is reached only when binding display is on and the module list is non-null; finding
      // no matching MAC reports the device as not bound.
      if (matched == 0) {
        bindView.setText(this.context.getString(R.string.ETAcctCell_UnBound));
      }
    }
    return view;
  }
}
