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
	float warmRatio = .5F;
	
	float coolRatio = .5F;
        
  public final void showWarmCool(int paramInt1, int paramInt2)
  {
    // f3 is the summed level of both channels. Example: warm 128, cool 64 give f1≈0.502, f2≈0.251,
    // f3≈0.753.
    float f1 = paramInt1 / 255.0F;
    float f2 = paramInt2 / 255.0F;
    float f3 = f1 + f2;
    // The ratios always sum to 1 (0.667 and 0.333 in the example). When both inputs are 0 the
    // ratios are kept as they were.
    if (f3 > 0.0F) {
      this.warmRatio = (f1 / f3);
      this.coolRatio = (f2 / f3);
    }
    updateLabels(this.warmRatio, this.coolRatio, f3);
    // Progress is the summed level as a percent, 75 in the example.
    this.brightnessSeekBar.setProgress(Math.round(100.0F * f3));
    this.lightValueView.setText(String.valueOf(Math.round(100.0F * f3)));
    // The wheel spans 0 (all warm) to 180 (all cool). The example gives round(180 × 0.333) = 60.
    int i = Math.round(180.0F * this.coolRatio);
    this.brightnessWheel.setAngle(i);
  }

  /**
   * Each channel's percent is its ratio times the brightness. Example: 0.667 × 0.753 × 100 ≈ 50%
   * warm.
   */
  private void updateLabels(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    TextView localTextView1 = this.warmValueView;
    StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(Math.round(paramFloat1 * paramFloat3 * 100.0F)));
    localTextView1.setText(localStringBuilder1 + "%");
    TextView localTextView2 = this.coolValueView;
    StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(Math.round(paramFloat2 * paramFloat3 * 100.0F)));
    localTextView2.setText(localStringBuilder2 + "%");
    this.lightValueView.setText(String.valueOf(Math.round(100.0F * paramFloat3)));
  }

  /**
   * Static wrapper so the listener classes can reach the private updateLabels.
   */
  static void refreshLabels(LEDCCT_BulbFragment paramFragment, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    paramFragment.updateLabels(paramFloat1, paramFloat2, paramFloat3);
  }

  /**
   * Converts ratios and brightness into byte levels and picks a builder by deviceType. The first
   * matching branch wins, and an unmatched type sends nothing.
   */
  static void sendWarmCool(LEDCCT_BulbFragment paramFragment, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    // Rounding can push the sum past 255. Ratios 0.5/0.5 at brightness 1 give 128 + 128 = 256, so
    // cool is cut to 127.
    int warmValue = Math.round(paramFloat1 * paramFloat3 * 255.0F);
    int coolValue = Math.round(paramFloat2 * paramFloat3 * 255.0F);
    // warm and cool together may not exceed one byte
    if (warmValue + coolValue > 255)
      coolValue = 255 - warmValue;
    if (paramFragment.deviceType == 19)
    {
      LedDeviceManager.getInstance().sendToMany(paramFragment.deviceAddresses, LegacyCommandBuilder.getColorTempCommand(warmValue, coolValue));
      return;
    }
    if ((paramFragment.deviceType == 34) || (paramFragment.deviceType == 66))
    {
      LedDeviceManager.getInstance().sendToMany(paramFragment.deviceAddresses, LedCommandBuilder.getCctCommand(warmValue, coolValue, false));
      return;
    }
    if (paramFragment.deviceType == 50)
    {
      LedDeviceManager.getInstance().sendToMany(paramFragment.deviceAddresses, LedCommandBuilder.getDualWhiteCommand(warmValue, coolValue, false));
      return;
    }
    // Checked after types 19, 34, 66 and 50, so those keep their own builders even if
    // isSpecialType accepts them.
    if (LedDeviceInfo.isSpecialType(paramFragment.deviceType))
    {
      paramFragment.forwardData(LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, false));
      return;
    }
    if (paramFragment.deviceType == 3)
    {
      LedDeviceManager.getInstance().sendToMany(paramFragment.deviceAddresses, LegacyCommandBuilder.getColorTempCommand(warmValue, coolValue));
      return;
    }
    if (paramFragment.deviceType == 37)
      LedDeviceManager.getInstance().sendToMany(paramFragment.deviceAddresses, LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, false));
  }

  /**
   * Same levels as sendWarmCool, but built with the true flag and sent only to deviceAddresses[0].
   * An empty address array throws here.
   */
  static void sendWarmCoolToFirst(LEDCCT_BulbFragment paramFragment, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    int warmValue = Math.round(paramFloat1 * paramFloat3 * 255.0F);
    int coolValue = Math.round(paramFloat2 * paramFloat3 * 255.0F);
    // warm and cool together may not exceed one byte
    if (warmValue + coolValue > 255)
      coolValue = 255 - warmValue;
    // Unlike sendWarmCool, type 19 here gets the CCT builder rather than the legacy one.
    if (paramFragment.deviceType == 19)
    {
      paramFragment.sendCommand(LedCommandBuilder.getCctCommand(warmValue, coolValue, true), paramFragment.deviceAddresses[0]);
      return;
    }
    if ((paramFragment.deviceType == 34) || (paramFragment.deviceType == 66))
    {
      paramFragment.sendCommand(LedCommandBuilder.getCctCommand(warmValue, coolValue, true), paramFragment.deviceAddresses[0]);
      return;
    }
    if (paramFragment.deviceType == 50)
    {
      paramFragment.sendCommand(LedCommandBuilder.getDualWhiteCommand(warmValue, coolValue, true), paramFragment.deviceAddresses[0]);
      return;
    }
    if (LedDeviceInfo.isSpecialType(paramFragment.deviceType))
    {
      paramFragment.sendCommand(LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, true), paramFragment.deviceAddresses[0]);
      return;
    }
    // Type 3 still goes to every address through the legacy builder.
    if (paramFragment.deviceType == 3)
    {
      LedDeviceManager.getInstance().sendToMany(paramFragment.deviceAddresses, LegacyCommandBuilder.getColorTempCommand(warmValue, coolValue));
      return;
    }
    if (paramFragment.deviceType == 37)
      paramFragment.sendCommand(LedCommandBuilder.getWarmCoolCommand(warmValue, coolValue, true), paramFragment.deviceAddresses[0]);
  }

  @Override
  public final void handleResponse(byte[] paramArrayOfByte)
  {
    LedDeviceManager.getInstance().sendToMany(this.self.deviceAddresses, paramArrayOfByte);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cct_bulb, null);
    this.brightnessWheel = ((HSVBrightnessWheel)localView.findViewById(R.id_fragment_cct_bulb.hSVCoolColor));
    this.warmPreviewView = ((BorderTextView)localView.findViewById(R.id_fragment_cct_bulb.tvWarmPrivew));
    this.coolPreviewView = ((BorderTextView)localView.findViewById(R.id_fragment_cct_bulb.tvCoolPrivew));
    this.lightValueView = ((TextView)localView.findViewById(R.id_fragment_cct_bulb.tvLightValue));
    this.warmValueView = ((TextView)localView.findViewById(R.id_fragment_cct_bulb.tvWarmValue));
    this.coolValueView = ((TextView)localView.findViewById(R.id_fragment_cct_bulb.tvCoolValue));
    this.brightnessSeekBar = ((SeekBar)localView.findViewById(R.id_fragment_cct_bulb.seekBar));
    this.blackButton = ((ImageButton)localView.findViewById(R.id_fragment_cct_bulb.imgbtnBlack));
    this.warmButton = ((ImageButton)localView.findViewById(R.id_fragment_cct_bulb.imgbtnWarm));
    // 90 is the midpoint of the wheel, matching the default 0.5/0.5 ratios.
    this.brightnessWheel.setAngle(90);
    this.brightnessWheel.setOnAngleChangeListener(new BulbDialListener(this));
    this.blackButton.setOnClickListener(new BulbFullWarmClickListener(this));
    this.warmButton.setOnClickListener(new BulbFullCoolClickListener(this));
    this.brightnessSeekBar.setOnSeekBarChangeListener(new BulbSeekBarListener(this));
    // Starts every label at 100% until real values arrive.
    updateLabels(1.0F, 1.0F, 1.0F);
    // Only special types start the periodic request.
    if (LedDeviceInfo.isSpecialType(this.deviceType))
      startRequest(120, 1);
    return localView;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }
}
