/*
 * Controls a bulb with warm and cool white channels: a wheel sets the warm/cool split, a seek bar
 * and a number show total brightness, and two labels show each channel as a percentage.
 * showWarmCool turns two channel bytes into a split plus a level and pushes them into the
 * controls. sendWarmCool and sendWarmCoolToFirst go the other way: they turn a split and a
 * brightness into two bytes whose sum is at most 255, then pick a command builder by deviceType.
 * warmRatio and coolRatio hold the last split shown, and the listeners created in onCreateView all
 * get this fragment.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;

public class LEDCCT_BulbFragment extends LEDControlFragmentBase
{
	
	ImageButton blackButton;
	
	ImageButton warmButton;
	HSVBrightnessWheel brightnessWheel;
	SeekBar brightnessSeekBar;
	
	BorderTextView coolPreviewView;
	
	TextView coolValueView;
	BorderTextView warmPreviewView;
	TextView warmValueView;
	
	TextView lightValueView;
	LEDCCT_BulbFragment self = this;
	/**
	 * The pair starts as an even split and always sums to 1 once showWarmCool has set it; two zero
	 * inputs leave the previous split in place.
	 */
	float warmRatio = .5F;
	
	float coolRatio = .5F;
        
  public final void showWarmCool(int warm, int cool)
  {
    // totalLevel is the summed level of both channels. Example: warm 128, cool 64 give warmLevel≈0.502, coolLevel≈0.251,
    // totalLevel≈0.753.
    float warmLevel = warm / 255.0F;
    float coolLevel = cool / 255.0F;
    float totalLevel = warmLevel + coolLevel;
    // The ratios always sum to 1 (0.667 and 0.333 in the example). When both inputs are 0 the
    // ratios are kept as they were.
    if (totalLevel > 0.0F) {
      this.warmRatio = (warmLevel / totalLevel);
      this.coolRatio = (coolLevel / totalLevel);
    }
    updateLabels(this.warmRatio, this.coolRatio, totalLevel);
    // The seek bar and the number take the summed level as a percentage, so the example gives 75.
    this.brightnessSeekBar.setProgress(Math.round(100.0F * totalLevel));
    this.lightValueView.setText(String.valueOf(Math.round(100.0F * totalLevel)));
    // The wheel angle runs from 0 to 180 with the cool share, so the example's 0.333 gives 60 and
    // an even split gives 90.
    int angle = Math.round(180.0F * this.coolRatio);
    this.brightnessWheel.setAngle(angle);
  }

  /**
   * Each channel label is its share times the brightness: with 0.667, 0.333 and 0.753 the labels
   * read 50% and 25%. The light number is written again here, so any caller gets it without
   * setting it separately.
   */
  private void updateLabels(float warm, float cool, float brightness)
  {
    TextView warmLabel = this.warmValueView;
    StringBuilder warmText = new StringBuilder(String.valueOf(Math.round(warm * brightness * 100.0F)));
    warmLabel.setText(warmText + "%");
    TextView coolLabel = this.coolValueView;
    StringBuilder coolText = new StringBuilder(String.valueOf(Math.round(cool * brightness * 100.0F)));
    coolLabel.setText(coolText + "%");
    this.lightValueView.setText(String.valueOf(Math.round(100.0F * brightness)));
  }

  /**
   * Static entry point that lets other classes in the package reach the private updateLabels.
   */
  static void refreshLabels(LEDCCT_BulbFragment fragment, float warm, float cool, float brightness)
  {
    fragment.updateLabels(warm, cool, brightness);
  }

  static void sendWarmCool(LEDCCT_BulbFragment fragment, float warm, float cool, float brightness)
  {
    // Worked case: shares 0.5 and 0.5 at brightness 1 round to 128 and 128, which sum to 256, so
    // the cap below lowers cool to 127.
    int warmValue = Math.round(warm * brightness * 255.0F);
    int coolValue = Math.round(cool * brightness * 255.0F);
    // warm and cool together may not exceed one byte
    if (warmValue + coolValue > 255)
      coolValue = 255 - warmValue;
    // The first matching branch wins, and isSpecialType is tested before types 3 and 37, so if it
    // covers either one the forwardData path is taken. A type that matches no branch sends
    // nothing.
    if (fragment.deviceType == 19)
    {
      LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, LegacyCommandBuilder.getColorTempCommand(warmValue, coolValue));
      return;
    }
    if ((fragment.deviceType == 34) || (fragment.deviceType == 66))
    {
      LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, LedCommandBuilder.getCctCommand(warmValue, coolValue, false));
      return;
    }
    if (fragment.deviceType == 50)
    {
      LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, LedCommandBuilder.getDualWhiteCommand(warmValue, coolValue, false));
      return;
    }
    if (LedDeviceInfo.isSpecialType(fragment.deviceType))
    {
      fragment.forwardData(LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, false));
      return;
    }
    if (fragment.deviceType == 3)
    {
      LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, LegacyCommandBuilder.getColorTempCommand(warmValue, coolValue));
      return;
    }
    if (fragment.deviceType == 37)
      LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, false));
  }

  /**
   * Computes the bytes the same way as sendWarmCool but sends to deviceAddresses[0] with the
   * builders' last argument set to true, so the array must hold at least one address. Type 19 uses
   * getCctCommand here instead of the legacy builder, and type 3 still goes to every address.
   */
  static void sendWarmCoolToFirst(LEDCCT_BulbFragment fragment, float warm, float cool, float brightness)
  {
    int warmValue = Math.round(warm * brightness * 255.0F);
    int coolValue = Math.round(cool * brightness * 255.0F);
    // warm and cool together may not exceed one byte
    if (warmValue + coolValue > 255)
      coolValue = 255 - warmValue;
    if (fragment.deviceType == 19)
    {
      fragment.sendCommand(LedCommandBuilder.getCctCommand(warmValue, coolValue, true), fragment.deviceAddresses[0]);
      return;
    }
    if ((fragment.deviceType == 34) || (fragment.deviceType == 66))
    {
      fragment.sendCommand(LedCommandBuilder.getCctCommand(warmValue, coolValue, true), fragment.deviceAddresses[0]);
      return;
    }
    if (fragment.deviceType == 50)
    {
      fragment.sendCommand(LedCommandBuilder.getDualWhiteCommand(warmValue, coolValue, true), fragment.deviceAddresses[0]);
      return;
    }
    if (LedDeviceInfo.isSpecialType(fragment.deviceType))
    {
      fragment.sendCommand(LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, true), fragment.deviceAddresses[0]);
      return;
    }
    if (fragment.deviceType == 3)
    {
      LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, LegacyCommandBuilder.getColorTempCommand(warmValue, coolValue));
      return;
    }
    if (fragment.deviceType == 37)
      fragment.sendCommand(LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, true), fragment.deviceAddresses[0]);
  }

  @Override
  public final void handleResponse(byte[] data)
  {
    // Passes the given bytes unchanged to every address of this fragment; self is this same
    // instance.
    LedDeviceManager.getInstance().sendToMany(this.self.deviceAddresses, data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cct_bulb, null);
    this.brightnessWheel = ((HSVBrightnessWheel)rootView.findViewById(R.id_fragment_cct_bulb.hSVCoolColor));
    this.warmPreviewView = ((BorderTextView)rootView.findViewById(R.id_fragment_cct_bulb.tvWarmPrivew));
    this.coolPreviewView = ((BorderTextView)rootView.findViewById(R.id_fragment_cct_bulb.tvCoolPrivew));
    this.lightValueView = ((TextView)rootView.findViewById(R.id_fragment_cct_bulb.tvLightValue));
    this.warmValueView = ((TextView)rootView.findViewById(R.id_fragment_cct_bulb.tvWarmValue));
    this.coolValueView = ((TextView)rootView.findViewById(R.id_fragment_cct_bulb.tvCoolValue));
    this.brightnessSeekBar = ((SeekBar)rootView.findViewById(R.id_fragment_cct_bulb.seekBar));
    this.blackButton = ((ImageButton)rootView.findViewById(R.id_fragment_cct_bulb.imgbtnBlack));
    this.warmButton = ((ImageButton)rootView.findViewById(R.id_fragment_cct_bulb.imgbtnWarm));
    // 90 is the middle of the 0–180 scale used by showWarmCool, matching the initial 0.5/0.5
    // split.
    this.brightnessWheel.setAngle(90);
    this.brightnessWheel.setOnAngleChangeListener(new BulbDialListener(this));
    this.blackButton.setOnClickListener(new BulbFullWarmClickListener(this));
    this.warmButton.setOnClickListener(new BulbFullCoolClickListener(this));
    this.brightnessSeekBar.setOnSeekBarChangeListener(new BulbSeekBarListener(this));
    // Starting with both shares and brightness at 1 makes both labels read 100% and the light
    // number 100.
    updateLabels(1.0F, 1.0F, 1.0F);
    // The base-class request is started at creation only for special types.
    if (LedDeviceInfo.isSpecialType(this.deviceType))
      startRequest(120, 1);
    return rootView;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }
}
