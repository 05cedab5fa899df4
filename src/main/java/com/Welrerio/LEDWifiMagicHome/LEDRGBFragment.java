/*
 * Lets the user pick an RGB color and sends it to LED controllers as a command chosen by device
 * type. setColor updates the preview, wheel, RGB view, brightness slider, label and currentColor.
 * applyPreset calls setColor and then either sendColor or sendColorPacket, which build a command
 * and pass it to LedDeviceManager, forwardData or sendCommand. Five preset slots are kept in
 * AppPrefs as a color and a brightness per slot; updatePresetView draws them and applyPreset
 * applies them. onCreateView must run before the other methods, because they use the views it
 * looks up.
 */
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
   * Same object as this; handleResponse reads deviceAddresses through it.
   */
  LEDRGBFragment fragmentSelf = this;
  LinearLayout rootLayout;
  RelativeLayout presetLayout1;
  RelativeLayout presetLayout3;
  RelativeLayout presetLayout4;
  RelativeLayout presetLayout5;
  RelativeLayout presetLayout2;
  /**
   * Built during field initialization, so the listener gets this fragment before onCreateView
   * attaches it to the slider.
   */
  SeekBar.OnSeekBarChangeListener lightSeekListener = new RGBSeekListener(this);

  TextView lightValueText;
  /**
   * Last color passed to setColor, or 0 until then; showColorPopup rescales it by the slider
   * position.
   */
  int currentColor = 0;
  TextView presetText1;
  TextView presetText3;
  TextView presetText4;
  TextView presetText5;
  TextView presetText2;
  /**
   * Bitmaps keyed by swatch color; when the map is null or lacks the key, updatePresetView builds
   * a new bitmap instead.
   */
  private HashMap<Integer, Bitmap> bitmapCache;

  /**
   * Draws preset swatch slot (1 to 5) from AppPrefs. -1 for either the color or the brightness
   * means the slot is unset. The same key strings, including their spelling, are read in
   * applyPreset, so both places must change together.
   */
  void updatePresetView(ImageView swatchImage, TextView brightnessLabel, int slot)
  {
    int i = AppPrefs.getInstance().getInt("RGBFramgentColor" + slot, -1);
    int j = AppPrefs.getInstance().getInt("RGBFramgentBrightness" + slot, -1);
    if ((i != -1) && (j != -1))
    {
      // The swatch passes factor 1.0 regardless of the stored brightness, which appears only as
      // the label text, for example "40%".
      int k = ColorUtils.withBrightness(i, 1.0F);
      if ((this.bitmapCache != null) && (this.bitmapCache.containsKey(k)))
        swatchImage.setImageBitmap(this.bitmapCache.get(k));
      else
        swatchImage.setImageBitmap(BitmapUtils.createColorBitmap(k));
      brightnessLabel.setVisibility(View.VISIBLE);
      brightnessLabel.setText(j + "%");
      return;
    }
    // An unset slot draws a bitmap for color 0 and leaves the label's existing text as it was.
    swatchImage.setImageBitmap(BitmapUtils.createColorBitmap(0));
    brightnessLabel.setVisibility(View.VISIBLE);
  }

  // Opens the color popup for the current color at the slider's brightness.
  void showColorPopup()
  {
    // Progress is divided by 100, so a slider at 75 gives factor 0.75.
    float brightness = this.lightSeekBar.getProgress() / 100.0F;
    int i = ColorUtils.withBrightness(this.currentColor, brightness);
    new RGBFragmentColorWheelListener(this, getActivity(), i).showAt(this.rootLayout);
  }

  // Applies the stored preset that belongs to the tapped layout; unknown layouts use preset 1.
  void applyPreset(RelativeLayout layout)
  {
    int i;
    // Matches by reference against the five layouts looked up in onCreateView.
    if (layout == this.presetLayout1)
      i = 1;
    else if (layout == this.presetLayout2)
      i = 2;
    else if (layout == this.presetLayout3)
      i = 3;
    else if (layout == this.presetLayout4)
      i = 4;
    else if (layout == this.presetLayout5)
      i = 5;
    else
      i = 1;
    int j = AppPrefs.getInstance().getInt("RGBFramgentColor" + i, -1);
    int k = AppPrefs.getInstance().getInt("RGBFramgentBrightness" + i, -1);
    if ((j != -1) && (k != -1))
    {
      // Stored brightness is a percentage: a stored 40 becomes factor 0.4 before the color is
      // rescaled and shown.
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
    // Reached when either stored value is -1, meaning the slot was never saved.
    Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
  }

  final void applyColor(Integer color)
  {
    // The RGB view takes separate channels, while the preview gets the whole int including alpha;
    // rgbView is null-checked but colorPreview is not.
    int i = Color.red(color.intValue());
    int j = Color.green(color.intValue());
    int k = Color.blue(color.intValue());
    if (this.rgbView != null)
      this.rgbView.setColor(i, j, k);
    this.colorPreview.setBackgroundColor(color.intValue());
  }

  /**
   * Picks a builder by deviceType and sends to every address, with the white channel at 0 and the
   * final flag false. The first matching branch returns, so types 4, 129, 51, 68, 84 and 20 use
   * their own branch even if isSpecialType accepts them, while 1, 131 and 37 would go to
   * forwardData when special. A type matching no branch sends nothing.
   */
  final void sendColor(int color)
  {
    int j = Color.red(color);
    int k = Color.green(color);
    int m = Color.blue(color);
    if ((this.deviceType == 4) || (this.deviceType == 129))
    {
      // Types 4 and 129 at version 2 or lower get the checksum command; higher versions use the
      // same RGBW builder as type 51.
      if (this.minDeviceVersion <= 2)
      {
        byte[] command = ChecksumCommandBuilder.getColorCommand(j, k, m, 0);
        LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
      }
      else
      {
        byte[] command = LedCommandBuilder.buildRgbwCommand(j, k, m, 0, false);
        LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
      }
      return;
    }
    if (this.deviceType == 51)
    {
      byte[] command = LedCommandBuilder.buildRgbwCommand(j, k, m, 0, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
      return;
    }
    if ((this.deviceType == 68) || (this.deviceType == 84))
    {
      byte[] command = LedCommandBuilder.buildRgbwCommandForType68(j, k, m, 0, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
      return;
    }
    if (this.deviceType == 20)
    {
      byte[] command = LegacyCommandBuilder.getSettingCommand(j, k, m);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
      return;
    }
    if (LedDeviceInfo.isSpecialType(this.deviceType))
    {
      // Special types go through the base class's forwardData instead of directly to
      // LedDeviceManager.
      byte[] command = LedCommandBuilder.buildRgbCommand(j, k, m, false);
      forwardData(command);
      return;
    }
    if (this.deviceType == 1)
    {
      byte[] command = LegacyCommandBuilder.getRgbwCommand(j, k, m);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
      return;
    }
    if (this.deviceType == 131)
    {
      byte[] command = LedCommandBuilder.buildRgbwCommand(j, k, m, 0, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
      return;
    }
    if (this.deviceType == 37)
    {
      byte[] command = LedCommandBuilder.buildRgbCommand(j, k, m, false);
      LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, command);
    }
  }

  /**
   * Same channel split as sendColor, but the builders get true as the last flag and only
   * deviceAddresses[0] receives the command, so the array must hold at least one address or
   * indexing throws. minDeviceVersion is not read here, and types 1 and 20 have no branch, so
   * nothing is sent for them.
   */
  final void sendColorPacket(int color)
  {
    int i = Color.red(color);
    int j = Color.green(color);
    int k = Color.blue(color);
    if ((this.deviceType == 4) || (this.deviceType == 51) || (this.deviceType == 129))
    {
      byte[] command = LedCommandBuilder.buildRgbwCommand(i, j, k, 0, true);
      sendCommand(command, this.deviceAddresses[0]);
      return;
    }
    if ((this.deviceType == 68) || (this.deviceType == 84))
    {
      byte[] command = LedCommandBuilder.buildRgbwCommandForType68(i, j, k, 0, true);
      sendCommand(command, this.deviceAddresses[0]);
      return;
    }
    if ((LedDeviceInfo.isSpecialType(this.deviceType)) || (this.deviceType == 37))
    {
      byte[] command = LedCommandBuilder.buildRgbCommand(i, j, k, true);
      sendCommand(command, this.deviceAddresses[0]);
      return;
    }
    if (this.deviceType == 131)
    {
      byte[] command = LedCommandBuilder.buildRgbwCommand(i, j, k, 0, true);
      sendCommand(command, this.deviceAddresses[0]);
    }
  }

  public final void setColor(int color)
  {
    applyColor(Integer.valueOf(color));
    this.colorWheel.setColor(color);
    this.currentColor = color;
    // The slider shows the HSV value, which is max(r, g, b) / 255: red 128, green 64, blue 0 gives
    // about 0.502, so both slider and label show 50.
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    float brightness = hsv[2];
    this.lightSeekBar.setProgress(Math.round(100.0F * brightness));
    this.lightValueText.setText(String.valueOf(Math.round(100.0F * brightness)));
  }

  @Override
  public final void handleResponse(byte[] data)
  {
    // Passes the received bytes unchanged to every address in deviceAddresses.
    LedDeviceManager.getInstance().sendToMany(this.fragmentSelf.deviceAddresses, data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with a null parent, so container plays no part in the root's layout parameters.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgb_wheel, null);
    this.rootLayout = ((LinearLayout)view.findViewById(R.id.rootLayout));
    this.presetText1 = ((TextView)view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs1));
    this.presetText2 = ((TextView)view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs2));
    this.presetText3 = ((TextView)view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs3));
    this.presetText4 = ((TextView)view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs4));
    this.presetText5 = ((TextView)view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs5));
    this.presetLayout1 = ((RelativeLayout)view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs1));
    this.presetLayout2 = ((RelativeLayout)view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs2));
    this.presetLayout3 = ((RelativeLayout)view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs3));
    this.presetLayout4 = ((RelativeLayout)view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs4));
    this.presetLayout5 = ((RelativeLayout)view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs5));
    this.presetImage1 = ((RoundedImageView)view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs1));
    this.presetImage2 = ((RoundedImageView)view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs2));
    this.presetImage3 = ((RoundedImageView)view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs3));
    this.presetImage4 = ((RoundedImageView)view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs4));
    this.presetImage5 = ((RoundedImageView)view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs5));
    this.colorWheel = ((HSVColorWheel)view.findViewById(R.id_fragment_rgb_wheel.hSVColorWheel1));
    this.rgbView = ((RGBView)view.findViewById(R.id_fragment_rgb_wheel.rGBView1));
    this.colorPreview = ((BorderTextView)view.findViewById(R.id_fragment_rgb_wheel.tvColorPrivew));
    this.lightSeekBar = ((SeekBar)view.findViewById(R.id_fragment_rgb_wheel.seekBarLight));
    this.lightValueText = ((TextView)view.findViewById(R.id_fragment_rgb_wheel.tvLightValue));
    // One swatch click listener and one long-click listener serve all five layouts; applyPreset
    // tells the slots apart by which layout was tapped.
    this.lightSeekBar.setOnSeekBarChangeListener(this.lightSeekListener);
    this.rgbView.setOnClickListener(new RGBClickListener(this));
    this.colorWheel.setColorSelectListener(new RGBFragmentColorListener(this));
    RGBFragmentSwatchClickListener swatchClickListener = new RGBFragmentSwatchClickListener(this);
    this.presetLayout1.setOnClickListener(swatchClickListener);
    this.presetLayout2.setOnClickListener(swatchClickListener);
    this.presetLayout3.setOnClickListener(swatchClickListener);
    this.presetLayout4.setOnClickListener(swatchClickListener);
    this.presetLayout5.setOnClickListener(swatchClickListener);
    RGBFragmentSwatchLongClickListener swatchLongClickListener = new RGBFragmentSwatchLongClickListener(this);
    this.presetLayout1.setOnLongClickListener(swatchLongClickListener);
    this.presetLayout2.setOnLongClickListener(swatchLongClickListener);
    this.presetLayout3.setOnLongClickListener(swatchLongClickListener);
    this.presetLayout4.setOnLongClickListener(swatchLongClickListener);
    this.presetLayout5.setOnLongClickListener(swatchLongClickListener);
    // Only special device types start a request through the base class, with the arguments passed
    // as given.
    if (LedDeviceInfo.isSpecialType(this.deviceType))
      startRequest(120, 1);
    // Presets are drawn only after every view is found, and AppPrefs is read again each time the
    // view is created.
    updatePresetView(this.presetImage1, this.presetText1, 1);
    updatePresetView(this.presetImage2, this.presetText2, 2);
    updatePresetView(this.presetImage3, this.presetText3, 3);
    updatePresetView(this.presetImage4, this.presetText4, 4);
    updatePresetView(this.presetImage5, this.presetText5, 5);
    return view;
  }

  @Override
  public void onDestroyView()
  {
    // Only the base teardown runs; the view fields keep their references.
    super.onDestroyView();
  }
}
