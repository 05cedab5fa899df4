package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.View.RoundedImageView;

import java.util.HashMap;

import smb.android.color.BitmapUtils;
import smb.android.color.ColorUtils;

public class LEDRGBFragment extends LEDControlFragmentBase
{
  HSVColorWheel colorWheel;
  BorderTextView colorPreview;

  RoundedImageView presetImage1;
  RoundedImageView presetImage2;
  RoundedImageView presetImage3;
  RoundedImageView presetImage4;
  RoundedImageView presetImage5;

  RGBView rgbView;
  SeekBar lightSeekBar;
  /**
   * handleResponse reads deviceAddresses through this reference.
   */
  LEDRGBFragment fragmentSelf = this;
  LinearLayout rootLayout;
  RelativeLayout presetLayout1;
  RelativeLayout presetLayout3;
  RelativeLayout presetLayout4;
  RelativeLayout presetLayout5;
  RelativeLayout presetLayout2;
  SeekBar.OnSeekBarChangeListener lightSeekListener = new RGBSeekListener(this);

  TextView lightValueText;
  int currentColor = 0;
  TextView presetText1;
  TextView presetText3;
  TextView presetText4;
  TextView presetText5;
  TextView presetText2;
  private HashMap<Integer, Bitmap> bitmapCache;

  /**
   * Draws preset swatch paramInt (1 to 5) from AppPrefs. -1 for either the color or the brightness
   * means the slot is unset. The same key strings, including their spelling, are read in
   * applyPreset, so both places must change together.
   */
  void updatePresetView(ImageView paramImageView, TextView paramTextView, int paramInt)
  {
    int i = AppPrefs.getInstance().getInt("RGBFramgentColor" + paramInt, -1);
    int j = AppPrefs.getInstance().getInt("RGBFramgentBrightness" + paramInt, -1);
    if ((i != -1) && (j != -1))
    {
      // The swatch is drawn at full brightness, and the brightness is shown as text instead.
      // bitmapCache lookups therefore use the full-brightness color as the key.
      int k = ColorUtils.withBrightness(i, 1.0F);
      if ((this.bitmapCache != null) && (this.bitmapCache.containsKey(k)))
        paramImageView.setImageBitmap(this.bitmapCache.get(k));
      else
        paramImageView.setImageBitmap(BitmapUtils.createColorBitmap(k));
      // 0 is View.VISIBLE. The label shows the stored brightness, for example "80%".
      paramTextView.setVisibility(View.VISIBLE);
      paramTextView.setText(j + "%");
      return;
    }
    // An unset slot gets a bitmap made from color 0, and its label stays visible with whatever
    // text it already had.
    paramImageView.setImageBitmap(BitmapUtils.createColorBitmap(0));
    paramTextView.setVisibility(View.VISIBLE);
  }

  // Opens the color popup for the current color at the slider's brightness.
  void showColorPopup()
  {
    // Slider progress runs 0 to 100. A progress of 75 shows the popup color at 0.75 brightness.
    float f = this.lightSeekBar.getProgress() / 100.0F;
    int i = ColorUtils.withBrightness(this.currentColor, f);
    new RGBFragmentColorWheelListener(this, getActivity(), i).showAt(this.rootLayout);
  }

  // Applies the stored preset that belongs to the tapped layout; unknown layouts use preset 1.
  void applyPreset(RelativeLayout paramRelativeLayout)
  {
    int i;
    if (paramRelativeLayout == this.presetLayout1)
      i = 1;
    else if (paramRelativeLayout == this.presetLayout2)
      i = 2;
    else if (paramRelativeLayout == this.presetLayout3)
      i = 3;
    else if (paramRelativeLayout == this.presetLayout4)
      i = 4;
    else if (paramRelativeLayout == this.presetLayout5)
      i = 5;
    else
      i = 1;
    int j = AppPrefs.getInstance().getInt("RGBFramgentColor" + i, -1);
    int k = AppPrefs.getInstance().getInt("RGBFramgentBrightness" + i, -1);
    if ((j != -1) && (k != -1))
    {
      // Stored brightness is a percentage. 50 becomes a 0.5 scale on the stored color before it is
      // shown and sent.
      int m = ColorUtils.withBrightness(j, k * 0.01F);
      setColor(m);
      // In remote-control mode only the first address receives the color. Otherwise every address
      // in deviceAddresses does.
      if (!this.isRemoteControl)
        sendColor(m);
      else
        sendColorPacket(m);
      return;
    }
    // The Toast duration 1 is Toast.LENGTH_LONG. It appears when the tapped slot has no stored
    // color or brightness.
    Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
  }

  final void applyColor(Integer paramInteger)
  {
    int i = Color.red(paramInteger.intValue());
    int j = Color.green(paramInteger.intValue());
    int k = Color.blue(paramInteger.intValue());
    // rgbView is null-checked here, but colorPreview is used unconditionally.
    if (this.rgbView != null)
      this.rgbView.setColor(i, j, k);
    this.colorPreview.setBackgroundColor(paramInteger.intValue());
  }

  final void sendColor(int paramInt)
  {
    int j = Color.red(paramInt);
    int k = Color.green(paramInt);
    int m = Color.blue(paramInt);
    // Types 4 and 129 branch on minDeviceVersion. Version 2 or lower gets the checksum-framed
    // command, and newer firmware gets the RGBW command with white set to 0. These explicit type
    // checks run before isSpecialType, so they win for these types.
    if ((this.deviceType == 4) || (this.deviceType == 129))
    {
      if (this.minDeviceVersion <= 2)
      {
        byte[] arrayOfByte8 = ChecksumCommandBuilder.getColorCommand(j, k, m, 0);
        LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte8);
      }
      else
      {
        byte[] arrayOfByte7 = LedCommandBuilder.buildRgbwCommand(j, k, m, 0, false);
        LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte7);
      }
      return;
    }
    if (this.deviceType == 51)
    {
      byte[] arrayOfByte6 = LedCommandBuilder.buildRgbwCommand(j, k, m, 0, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte6);
      return;
    }
    if ((this.deviceType == 68) || (this.deviceType == 84))
    {
      byte[] arrayOfByte5 = LedCommandBuilder.buildRgbwCommandForType68(j, k, m, 0, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte5);
      return;
    }
    if (this.deviceType == 20)
    {
      byte[] arrayOfByte4 = LegacyCommandBuilder.getSettingCommand(j, k, m);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte4);
      return;
    }
    // Special types are not sent directly to the address list. The RGB command goes through
    // forwardData instead. A type matched by none of these branches sends nothing.
    if (LedDeviceInfo.isSpecialType(this.deviceType))
    {
      byte[] arrayOfByte3 = LedCommandBuilder.buildRgbCommand(j, k, m, false);
      forwardData(arrayOfByte3);
      return;
    }
    if (this.deviceType == 1)
    {
      byte[] arrayOfByte2 = LegacyCommandBuilder.getRgbwCommand(j, k, m);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte2);
      return;
    }
    if (this.deviceType == 131)
    {
      byte[] arrayOfByte1 = LedCommandBuilder.buildRgbwCommand(j, k, m, 0, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte1);
      return;
    }
    if (this.deviceType == 37)
    {
      byte[] arrayOfByte = LedCommandBuilder.buildRgbCommand(j, k, m, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, arrayOfByte);
    }
  }

  final void sendColorPacket(int paramInt)
  {
    int i = Color.red(paramInt);
    int j = Color.green(paramInt);
    int k = Color.blue(paramInt);
    // Single-device path: the packet goes only to deviceAddresses[0], with true passed as the
    // builder's last flag, where sendColor passes false. Types 1 and 20 and the minDeviceVersion
    // split have no branch here, so those types send nothing.
    if ((this.deviceType == 4) || (this.deviceType == 51) || (this.deviceType == 129))
    {
      byte[] arrayOfByte5 = LedCommandBuilder.buildRgbwCommand(i, j, k, 0, true);
      sendCommand(arrayOfByte5, this.deviceAddresses[0]);
      return;
    }
    if ((this.deviceType == 68) || (this.deviceType == 84))
    {
      byte[] arrayOfByte4 = LedCommandBuilder.buildRgbwCommandForType68(i, j, k, 0, true);
      sendCommand(arrayOfByte4, this.deviceAddresses[0]);
      return;
    }
    if ((LedDeviceInfo.isSpecialType(this.deviceType)) || (this.deviceType == 37))
    {
      byte[] arrayOfByte3 = LedCommandBuilder.buildRgbCommand(i, j, k, true);
      sendCommand(arrayOfByte3, this.deviceAddresses[0]);
      return;
    }
    if (this.deviceType == 131)
    {
      byte[] arrayOfByte2 = LedCommandBuilder.buildRgbwCommand(i, j, k, 0, true);
      sendCommand(arrayOfByte2, this.deviceAddresses[0]);
    }
  }

  /**
   * Syncs the preview, the wheel, currentColor and the brightness slider to one color. The slider
   * takes the HSV value as a percent: 0xFF808080 has V = 128/255 ≈ 0.502, so both the slider and
   * the label show 50.
   */
  public final void setColor(int paramInt)
  {
    applyColor(Integer.valueOf(paramInt));
    this.colorWheel.setColor(paramInt);
    this.currentColor = paramInt;
    float[] arrayOfFloat = new float[3];
    Color.colorToHSV(paramInt, arrayOfFloat);
    float f = arrayOfFloat[2];
    this.lightSeekBar.setProgress(Math.round(100.0F * f));
    this.lightValueText.setText(String.valueOf(Math.round(100.0F * f)));
  }

  @Override
  public final void handleResponse(byte[] paramArrayOfByte)
  {
    // Any bytes handed in are relayed unchanged to every address of this fragment.
    LedDeviceManager.getInstance().sendToMany(this.fragmentSelf.deviceAddresses, paramArrayOfByte);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgb_wheel, null);
    this.rootLayout = ((LinearLayout)localView.findViewById(R.id.rootLayout));
    this.presetText1 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs1));
    this.presetText2 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs2));
    this.presetText3 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs3));
    this.presetText4 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs4));
    this.presetText5 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs5));
    this.presetLayout1 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs1));
    this.presetLayout2 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs2));
    this.presetLayout3 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs3));
    this.presetLayout4 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs4));
    this.presetLayout5 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs5));
    this.presetImage1 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs1));
    this.presetImage2 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs2));
    this.presetImage3 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs3));
    this.presetImage4 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs4));
    this.presetImage5 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs5));
    this.colorWheel = ((HSVColorWheel)localView.findViewById(R.id_fragment_rgb_wheel.hSVColorWheel1));
    this.rgbView = ((RGBView)localView.findViewById(R.id_fragment_rgb_wheel.rGBView1));
    this.colorPreview = ((BorderTextView)localView.findViewById(R.id_fragment_rgb_wheel.tvColorPrivew));
    this.lightSeekBar = ((SeekBar)localView.findViewById(R.id_fragment_rgb_wheel.seekBarLight));
    this.lightValueText = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvLightValue));
    this.lightSeekBar.setOnSeekBarChangeListener(this.lightSeekListener);
    this.rgbView.setOnClickListener(new RGBClickListener(this));
    this.colorWheel.setColorSelectListener(new RGBFragmentColorListener(this));
    RGBFragmentSwatchClickListener localRGBFragmentSwatchClickListener = new RGBFragmentSwatchClickListener(this);
    this.presetLayout1.setOnClickListener(localRGBFragmentSwatchClickListener);
    this.presetLayout2.setOnClickListener(localRGBFragmentSwatchClickListener);
    this.presetLayout3.setOnClickListener(localRGBFragmentSwatchClickListener);
    this.presetLayout4.setOnClickListener(localRGBFragmentSwatchClickListener);
    this.presetLayout5.setOnClickListener(localRGBFragmentSwatchClickListener);
    RGBFragmentSwatchLongClickListener localRGBFragmentSwatchLongClickListener = new RGBFragmentSwatchLongClickListener(this);
    this.presetLayout1.setOnLongClickListener(localRGBFragmentSwatchLongClickListener);
    this.presetLayout2.setOnLongClickListener(localRGBFragmentSwatchLongClickListener);
    this.presetLayout3.setOnLongClickListener(localRGBFragmentSwatchLongClickListener);
    this.presetLayout4.setOnLongClickListener(localRGBFragmentSwatchLongClickListener);
    this.presetLayout5.setOnLongClickListener(localRGBFragmentSwatchLongClickListener);
    // Only special device types start this request when the view is created.
    if (LedDeviceInfo.isSpecialType(this.deviceType))
      startRequest(120, 1);
    // Swatches are filled after all the views are looked up. The listeners are attached before the
    // stored presets are shown.
    updatePresetView(this.presetImage1, this.presetText1, 1);
    updatePresetView(this.presetImage2, this.presetText2, 2);
    updatePresetView(this.presetImage3, this.presetText3, 3);
    updatePresetView(this.presetImage4, this.presetText4, 4);
    updatePresetView(this.presetImage5, this.presetText5, 5);
    return localView;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }
}
