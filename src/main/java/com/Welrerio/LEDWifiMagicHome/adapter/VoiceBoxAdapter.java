/*
 * Lists voice-box devices, giving each row an icon chosen from the device type and port number, a
 * title built from version and place name, and the IP address, flagged offline when the device was
 * last seen too long ago. Each row's edit pen gets a VoiceBoxClickListener that hands that row's
 * device to the VoiceBoxSelectListener given to the constructor. The reference time for the
 * offline check is taken once, when the adapter is created.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class VoiceBoxAdapter extends BaseAdapter
{
  /**
   * These are the port codes getView compares against for type-1 devices. CATEGORY_UFO is not
   * assigned in this class, so it starts at 0, and CODE_17 gets its value in the static block
   * below.
   */
  public static int CATEGORY_LED = 1;
  public static int CATEGORY_UFO;
  public static int CODE_17;
  public static int CODE_18 = 18;
  public static int CODE_2 = 2;
  public static int CODE_20 = 20;
  public static int CODE_21 = 21;
  public static int CODE_22 = 22;
  public static int CODE_3 = 3;
  public static int CODE_33 = 33;
  public static int CODE_34 = 34;
  public static int CODE_4 = 4;
  public static int CODE_50 = 50;
  VoiceBoxSelectListener listener;
  Context context;
  LayoutInflater inflater;
  Date now;
  List<VoiceBoxOnlineDeviceInfo> voiceBoxDevices = new ArrayList();

  public VoiceBoxAdapter(Context context, List<VoiceBoxOnlineDeviceInfo> voiceBoxDevices, VoiceBoxSelectListener listener)
  {
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.voiceBoxDevices = voiceBoxDevices;
    this.listener = listener;
    // The time is captured once here, so every row, even one redrawn much later, measures offline
    // age against the adapter's creation time rather than the time of drawing.
    this.now = new Date(System.currentTimeMillis());
  }

  @Override
  public final int getCount() {
    return this.voiceBoxDevices.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.voiceBoxDevices.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = this.inflater.inflate(R.layout.uc_cell_deivce_for_voicebox, null);
    ImageView iconView = (ImageView)view.findViewById(R.id.uc_cell_deivce_for_voicebox_ivImage);
    ImageView editView = (ImageView)view.findViewById(R.id.uc_cell_deivce_for_voicebox_iv_pen);
    TextView titleView = (TextView)view.findViewById(R.id.uc_cell_deivce_for_voicebox_tvTitle);
    TextView addressView = (TextView)view.findViewById(R.id.uc_cell_deivce_for_voicebox_tvMac);
    VoiceBoxOnlineDeviceInfo info = this.voiceBoxDevices.get(position);
    if (info != null)
    {
      int deviceType = info.getDeviceType();
      int port = info.getPort();
      // Type 1 picks an icon by the CODE constants, and any unlisted port shows the unknown icon.
      // Types other than 0 and 1 keep the layout's default image.
      if (deviceType == 1)
      {
        if (port == CODE_20)
          iconView.setImageResource(R.drawable.icon_led_rgbw);
        else if ((port == CODE_21) || (port == CODE_22))
          iconView.setImageResource(R.drawable.icon_led_rgbw_new);
        else if ((port == CODE_34) || (port == CODE_50))
          iconView.setImageResource(R.drawable.icon_led_two);
        else if (port == CODE_3)
          iconView.setImageResource(R.drawable.icon_led_rgb);
        else if ((port == CODE_18) || (port == CODE_2))
          iconView.setImageResource(R.drawable.icon_led_two);
        else if ((port == CODE_17) || (port == CODE_33) || (port == CATEGORY_LED))
          iconView.setImageResource(R.drawable.icon_led_brightness);
        else {
          iconView.setImageResource(R.drawable.select_color_unkown);
        }
      }
      // Type 0 tests literal ports in order, so the first match wins. isSpecialType is consulted
      // only for ports not listed before it, and ports 131, 224, 66 and 37 are reached only when
      // it returns false.
      if (deviceType == 0)
      {
        if (port == 4)
          iconView.setImageResource(R.drawable.icon_ufo_rgbw);
        else if (port == 128)
          iconView.setImageResource(R.drawable.icon_ufo_fish);
        else if (port == 129)
          iconView.setImageResource(R.drawable.icon_ufo_strip);
        else if (port == 161)
          iconView.setImageResource(R.drawable.icon_lampholder);
        else if (port == 160)
          iconView.setImageResource(R.drawable.icon_mini_brightness);
        else if ((port == 20) || (port == 68))
          iconView.setImageResource(R.drawable.icon_bulb_rgbw);
        else if ((port == 19) || (port == 50))
          iconView.setImageResource(R.drawable.icon_bulb_cct);
        else if ((port == 1) || (port == 51))
          iconView.setImageResource(R.drawable.icon_mini_rgb);
        else if ((port == 2) || (port == 49))
          iconView.setImageResource(R.drawable.icon_mini_brightness);
        else if (port == 3)
          iconView.setImageResource(R.drawable.icon_mini_cct);
        else if (port == 34)
          iconView.setImageResource(R.drawable.icon_ceding_cct);
        else if (port == 18)
          iconView.setImageResource(R.drawable.icon_ceding_cct);
        else if (port == 84)
          iconView.setImageResource(R.drawable.icon_downlight_rgbw);
        else if (LedDeviceInfo.isSpecialType(port))
          iconView.setImageResource(R.drawable.icon_ceding_rgbw);
        else if (port == 131)
          iconView.setImageResource(R.drawable.icon_fish_new);
        else if (port == 224)
          iconView.setImageResource(R.drawable.icon_voicebox);
        else if (port == 66)
          iconView.setImageResource(R.drawable.icon_ceding_cct);
        else if (port == 37)
          iconView.setImageResource(R.drawable.icon_ctrller_rgbcct);
        else
          iconView.setImageResource(R.drawable.select_color_unkown);
      }
    }
    String placeName = this.voiceBoxDevices.get(position).getDeviceName();
    // For example, version 3 with an empty or null name reads "No.3  " followed by the placeholder
    // place-name text; two spaces separate the number from the name.
    titleView.setText("No." + this.voiceBoxDevices.get(position).getVersion() + "  " + ((placeName == null) || (placeName.equals("")) ? (String)this.context.getText(R.string.voicebox_placeName) : placeName));
    String offlineText = (String)this.context.getText(R.string.voicebox_offline);
    // Devices not seen for more than five minutes are marked offline
    if (this.now.getTime() - this.voiceBoxDevices.get(position).getLastOnlineTime().getTime() > 300000L)
      addressView.setText(this.voiceBoxDevices.get(position).getIpAddress() + "(" + offlineText + ")");
    else {
      // Within the limit, including a last-online time later than the adapter's creation, the
      // address is shown alone.
      addressView.setText(this.voiceBoxDevices.get(position).getIpAddress());
    }
    // The listener keeps only the position and reads the device from the list when the tap
    // happens.
    editView.setOnClickListener(new VoiceBoxClickListener(this, position));
    // Logs the reference time and the device's last-online time at verbose level under the tag
    // "aaa".
    Log.v("aaa", "当前时间:" + this.now + ",最后在线时间:" + this.voiceBoxDevices.get(position).getLastOnlineTime());
    return view;
  }

  /**
   * Runs once when the class loads, after the field initializers above. It gives CODE_17 its value
   * and sets CODE_33 to the 33 it already held.
   */
  static
  {
    CODE_17 = 17;
    CODE_33 = 33;
  }
}
