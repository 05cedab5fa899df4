/*
 * Controls a single brightness level on a lamp holder through a slider and a percent label.
 * sendLocalBrightness sends to every address and records the sent value in lastBrightness.
 * sendRemoteBrightness sends to the first address through WebServiceClient, shows a progress
 * message and gives LampHolderWebCallback the sent byte. setDeviceState takes the level from a
 * reported state and redraws both views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.UserControl.SeekBarAdjustableView;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

public class LEDLampHolderFragment extends LEDControlFragmentBase {
   LEDLampHolderFragment lampHolderFragment = this;

   TextView lightValueView;
   SeekBarAdjustableView brightnessView;
   TextView timerInfoView;

   /**
    * Starts at -1, which as an unsigned byte is 255.
    */
   byte lastBrightness = -1;

   private void updateBrightness(byte b) {
      // 8位无符号转换成 0~1 的float数字.
      float brightness=(float) (b & 0xff) / 255.0f;
      brightnessView.setSpeedFraction(brightness);
      // Example: byte 128 gives 128/255 = 0.502, shown as 50%. The int cast truncates, and 255
      // gives 100%.
      lightValueView.setText(String.valueOf((int)(brightness*100.0f)) + "%");
   }

   static void showBrightness(LEDLampHolderFragment fragment, byte value) {
      fragment.updateBrightness(value);
   }

   static void sendRemoteBrightness(LEDLampHolderFragment fragment, float fraction) {
      // Fraction 0.5 gives 127 after truncation. Fraction 1.0 gives 255, stored as byte -1 with
      // the same bits.
      byte brightness=(byte) (int) (255.0f * fraction);
      String address=fragment.deviceAddresses[0];
      // Remote flag set. The cast below requires the host activity to be a
      // LEDControlTabFragmentActivityBase.
      byte[] cmd=LedCommandBuilder.getBrightnessCommand(brightness, true);
      ((LEDControlTabFragmentActivityBase) fragment.lampHolderFragment.getActivity())
            .showProgress(fragment.getString(R.string.txt_Loading));
      // The progress message is shown before the async send. lastBrightness is not changed here;
      // the sent byte goes to LampHolderWebCallback instead.
      WebServiceClient.sendDataCommandAsync(address, cmd, 4, new LampHolderWebCallback(fragment, brightness));
   }

   static void sendLocalBrightness(LEDLampHolderFragment fragment, float fraction) {
      byte brightness=(byte) (int) (255.0f * fraction);
      byte[] cmd=LedCommandBuilder.getBrightnessCommand(brightness, false);
      LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, cmd);
      // Recorded after sending, so lastBrightness holds the last locally sent level, not one the
      // device confirmed.
      fragment.lastBrightness=brightness;
   }

   /**
    * Takes the brightness from the reported state as the new baseline and redraws it. It is the
    * warm white byte, the channel getBrightnessCommand writes.
    */
   public final void setDeviceState(DeviceStateInfoBase2014 deviceState){
      lastBrightness=deviceState.warmWhite;
      updateBrightness(lastBrightness);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lampholder, null);
      lightValueView = (TextView) v.findViewById(R.id_fragment_lampholder.tvLightValue);
      brightnessView = (SeekBarAdjustableView)v.findViewById(R.id_fragment_lampholder.seekBarAdjustableView1);
      timerInfoView = (TextView) v.findViewById(R.id_fragment_lampholder.tvTimerInfo);
      // 监听器.
      brightnessView.setListener(new LampHolderSliderListener(this));

      return v;
   }

   @Override public void onDestroyView() {
      super.onDestroyView();
   }

   @Override public final void handleResponse(byte[] response) {
   }
}
