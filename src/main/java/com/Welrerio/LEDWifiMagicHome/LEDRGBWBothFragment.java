/*
 * Controls RGBW devices with a color wheel plus two sliders, one tied to the color's value and one
 * to the fourth channel. onCreateView binds the views and attaches separate listener classes, and
 * setColorState pushes a color and channel level into the wheel, preview and sliders. Output goes
 * either to every address with the trailing flag false through sendRgbwBytes, or to
 * deviceAddresses[0] with the flag true through sendRgbwCommand. Only types 4, 51 and 129 produce
 * commands; replies are ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;

public class LEDRGBWBothFragment extends LEDControlFragmentBase {

	BorderTextView colorPreview;
	RGBView rgbView;
	
	HSVColorWheel colorWheel;
	SeekBar brightnessSeekBar;
	SeekBar warmSeekBar;
	
	TextView brightnessText;
	TextView warmText;
	
	/**
	 * Last color pushed through setColorState.
	 */
	int currentColor = 0;
	
	/**
	 * The warm fraction 0..1 becomes the fourth channel, for example 0.5 gives 127; types 4 and
	 * 129 with minDeviceVersion at most 2 use the ChecksumCommandBuilder format, and types other
	 * than 4, 51 and 129 send nothing.
	 */
	void sendRgbwBytes(int color, float warm) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		
		if( deviceType != 4 && deviceType != 129 ) {
			if( deviceType == 51 ) {
				byte[] command = LedCommandBuilder.rgbwCommand(red, green, blue, (int)(warm * 255.0f), false);
				LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
			}
		} else if( minDeviceVersion <= 2 ) {
			byte[] command = ChecksumCommandBuilder.getColorCommand(red, green, blue, (int)(warm * 255.0f));
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else {
			byte[] command = LedCommandBuilder.rgbwCommand(red, green, blue, (int)(warm * 255.0f), false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		}
	}
	
	/**
	 * Assumes onCreateView has run, since neither view is null-checked.
	 */
	void previewColor(Integer color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		
		rgbView.setColor(red, green, blue);
		colorPreview.setBackgroundColor(color);
	}
	
	void sendRgbwCommand(int color, float warm) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		
		if( deviceType == 4 || deviceType == 51 || deviceType == 129 ) {
			// Single-device path: only deviceAddresses[0], with the trailing flag true.
			sendCommand(LedCommandBuilder.rgbwCommand(red, green, blue, (int)(255.0f * warm), true), deviceAddresses[0]);
		}
	}
	
	/**
	 * Updates the UI only and sends nothing.
	 */
	public final void setColorState(int color, int brightness) {
		previewColor(color);
		colorWheel.setColor(color);
		this.currentColor = color;
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		
		// The first slider follows the color's HSV value, for example 0.8 gives 80.
		float brightVal = hsv[2];
		brightnessSeekBar.setProgress(Math.round(brightVal * 100));
		brightnessText.setText(String.valueOf(Math.round(brightVal * 100)));
		
		// The second slider reads brightness on a 0..255 scale, so 128 shows round(50.2) = 50.
		brightVal = brightness / 255.0f;
		warmSeekBar.setProgress(Math.round(brightVal * 100));
		warmText.setText(String.valueOf(Math.round(brightVal * 100)));
	}
	
	SeekBar.OnSeekBarChangeListener brightnessListener = new WhiteBothColorSeekBarListener(this);
	SeekBar.OnSeekBarChangeListener warmListener = new WhiteBothBrightnessSeekBarListener(this);
	
	@Override
	public final void handleResponse(byte[] response) {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The passed inflater is ignored and the layout is inflated with no parent.
		LayoutInflater flater = LayoutInflater.from(getActivity());
		View view = flater.inflate(R.layout.fragment_rgbw_both_wheel, null);
		
		colorWheel = (HSVColorWheel) view.findViewById(R.id_fragment_rgb_both_wheel.hSVColorWheel1);
		rgbView = (RGBView) view.findViewById(R.id_fragment_rgb_both_wheel.rGBView1);
		colorPreview = (BorderTextView) view.findViewById(R.id_fragment_rgb_both_wheel.tvColorPrivew);
		
		brightnessSeekBar = (SeekBar) view.findViewById(R.id_fragment_rgb_both_wheel.seekBarLight);
		brightnessText = (TextView) view.findViewById(R.id_fragment_rgb_both_wheel.tvLightValue);
		warmSeekBar = (SeekBar) view.findViewById(R.id_fragment_rgb_both_wheel.seekBarWarm);
		warmText = (TextView) view.findViewById(R.id_fragment_rgb_both_wheel.tvWarmValue);
		
		// brightnessListener is attached to brightnessSeekBar and warmListener to warmSeekBar.
		brightnessSeekBar.setOnSeekBarChangeListener(brightnessListener);
		warmSeekBar.setOnSeekBarChangeListener(warmListener);
		colorWheel.setColorSelectListener(new WhiteBothColorSelectListener(this));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
