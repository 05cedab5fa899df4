/*
 * Sends one brightness level from a vertical seek bar to the selected LED devices, choosing the
 * command format by deviceType. onCreateView builds the view and hands the seek bar to a listener
 * that holds this fragment. The static helpers give that package code a way to send, and
 * updateBrightness shows a value on both the label and the bar.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.VerticalSeekBar;

public class LEDCCT_BrightnessFragment extends LEDControlFragmentBase {

	private VerticalSeekBar brightnessSeekBar;
	TextView brightnessText;
	
	static void sendBrightnessToRemote(LEDCCT_BrightnessFragment fragment, float brightness) {
		// Only type 37 is sent on this path, and only to the first address. The same scaled value
		// fills both channels, e.g. 0.4 gives round(102.0) = 102.
		if (fragment.deviceType == 37) {
			fragment.sendCommand(LedCommandBuilder.buildWhiteCommand(Math.round(brightness * 255.0F),
					Math.round(brightness * 255.0F), true), fragment.deviceAddresses[0]);
		}
	}
	
	static void sendBrightness(LEDCCT_BrightnessFragment fragment, float brightness) {
		// Type 37 sends a white command to every address and type 2 uses the legacy single-value
		// command; any other type sends nothing.
		if (fragment.deviceType == 37) {
			byte[] data = LedCommandBuilder.buildWhiteCommand(Math.round(brightness * 255.0F),
					Math.round(brightness * 255.0F), false);
			LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, data);
		} else if (fragment.deviceType == 2) {
			byte[] data = LegacyCommandBuilder.getSingleValueCommand(Math.round(brightness * 255.0F));
			LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, data);
		}
	}
	
	/**
	 * value goes unchanged to both the percent label and the seek bar progress.
	 */
	public final void updateBrightness(int value){
        brightnessText.setText(getString(R.string.str_Brightness)+":"+value+"%");
        brightnessSeekBar.setProgress(value);
    }
	
	@Override
	public final void handleResponse(byte response[]) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mini_brightness_light, null);
		
		brightnessText=(TextView)view.findViewById(R.id.fragment_mini_tvBrightness);
		brightnessText.setText(getString(R.string.str_Brightness)+":100%");
		
		brightnessSeekBar = (VerticalSeekBar) view.findViewById(R.id.fragment_mini_mySeekBarBrightness);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener2(this));
		
		return view;
	}

}
