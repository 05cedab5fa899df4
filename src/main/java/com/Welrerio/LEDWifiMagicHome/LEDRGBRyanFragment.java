/*
 * Drives LED controllers from a color wheel, a brightness slider and five preset slots kept in
 * AppPrefs under keys ending in the slot index. onCreateView binds the views, attaches separate
 * listener classes, restores the wheel from selectedColor and fills the preset thumbnails. Colors
 * and levels then pass through a deviceType switch that picks a LedCommandBuilder,
 * ChecksumCommandBuilder or LegacyCommandBuilder byte array. selectedColor holds the current mode:
 * 0 after a transparent preset, -1 for white, otherwise the wheel hue at full value, with the
 * slider holding the brightness apart from it.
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
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheelCopyForRyanSchutze;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.View.RoundedImageView;
import smb.android.color.BitmapUtils;
import smb.android.color.ColorUtils;

import java.util.HashMap;

/**
 * Color wheel screen with five stored preset slots and a brightness slider. When isRemoteControl is
 * set, commands go only to deviceAddresses[0] through sendCommand with the trailing flag true.
 * Otherwise they go to every address in deviceAddresses with the flag false.
 */
public class LEDRGBRyanFragment extends LEDControlFragmentBase {
	
	/**
	 * Self reference used inside handleResponse to reach deviceAddresses.
	 */
	LEDRGBRyanFragment fragment = this;
	
	LinearLayout rootLayout;

	TextView presetText1;
	TextView presetText2;
	TextView presetText3;
	TextView presetText4;
	TextView presetText5;
	
	RelativeLayout presetLayout1;
	RelativeLayout presetLayout2;
	RelativeLayout presetLayout3;
	RelativeLayout presetLayout4;
	RelativeLayout presetLayout5;
	
	RoundedImageView presetImage1;
	RoundedImageView presetImage2;
	RoundedImageView presetImage3;
	RoundedImageView presetImage4;
	RoundedImageView presetImage5;
	
	HSVColorWheelCopyForRyanSchutze colorWheel;
	RGBView rgbView;
	BorderTextView colorPreview;
	SeekBar lightSeekBar;
	TextView lightValueText;
	
	/**
	 * Mode marker read by showPresetPopup and onCreateView; it outlives view recreation because it
	 * is a field, so the wheel is restored from it.
	 */
	int selectedColor = 0;
	
	@Override
	public final void handleResponse(byte[] response) {
		// Every reply received is relayed unchanged to all addresses in deviceAddresses.
		LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, response);
	}
	
	SeekBar.OnSeekBarChangeListener brightnessListener = new RyanFragmentSeekBarListener(this);
	
	/**
	 * Remote-control path for brightness-only output: the first matching deviceType branch builds
	 * one command for deviceAddresses[0] with the trailing flag true, and a type matching no
	 * branch sends nothing.
	 */
	void sendBrightnessRgb(float value, float overallBrightness) {
		// Fractions are scaled to 0..255 and truncated, so 0.5 gives 127 and 1.0 gives 255.
		int color = (int)(value * 255);
		int overBright = (int)(overallBrightness * 255);
		
		if( deviceType == 4 ||
				deviceType == 51 ||
				deviceType == 129 ) {
			// The level travels as the fourth channel with red, green and blue at zero.
			byte[] command = LedCommandBuilder.rgbwCommand(0, 0, 0, color, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( deviceType == 34 ||
				deviceType == 66 ||
				deviceType == 18 ) {
			byte[] command = LedCommandBuilder.warmColdCommand(color, overBright, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( deviceType == 68 ||
				deviceType == 84) {
			byte[] command = LedCommandBuilder.rgbwBulbCommand(0, 0, 0, color, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( deviceType == 50 ) {
			byte[] command = LedCommandBuilder.cctCommand(color, overBright, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( deviceType == 37 ) {
			byte[] command = LedCommandBuilder.whiteCommand(color, overBright, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		// Only reached when none of the explicit type numbers above matched.
		if( LedDeviceInfo.isSpecialType(deviceType) ) {
			byte[] command = LedCommandBuilder.whiteCommand(color, overBright, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
	}
	
	/**
	 * Draws one preset thumbnail from stored prefs, using -2 as the "never saved" default for both
	 * color and brightness.
	 */
	void updatePresetView(ImageView imageView, TextView textView, int index) {
		int color = AppPrefs.getInstance().getInt("RGBFramgentColorRyan" + index, -2);
		int brightness = AppPrefs.getInstance().getInt("RGBFramgentBrightnessRyan" + index, -2);
		
		textView.setVisibility(View.VISIBLE);
		
		// An unsaved slot shows a transparent swatch and leaves the label text unchanged.
		if( color == -2 || brightness == -2 ) {
			imageView.setImageBitmap(BitmapUtils.createColorBitmap(Color.TRANSPARENT));
		} else if( color == Color.TRANSPARENT) {
			imageView.setImageBitmap(BitmapUtils.createColorBitmap(Color.YELLOW));
			textView.setText(brightness + "%");
		} else {
			// bitmapCache is consulted only when it is non-null and has an entry for this exact
			// color; otherwise a new bitmap is built.
			if( bitmapCache != null && bitmapCache.containsKey(color) ) {
				imageView.setImageBitmap(bitmapCache.get(color));
			} else {
				imageView.setImageBitmap(BitmapUtils.createColorBitmap(color));
			}
			textView.setText(brightness + "%");
		}
	}
	
	// 读取预设的颜色和亮度并发送到设备
	void applyPreset(RelativeLayout layout) {
		int index;
		// Layouts are compared by reference; an unknown view falls back to slot 1.
		if( layout == presetLayout1 ) {
			index = 1;
		} else if( layout == presetLayout2 ) {
			index = 2;
		} else if( layout == presetLayout3 ) {
			index = 3;
		} else if( layout == presetLayout4 ) {
			index = 4;
		} else if( layout == presetLayout5 ) {
			index = 5;
		} else {
			index = 1;
		}
		int color = AppPrefs.getInstance().getInt("RGBFramgentColorRyan" + index, -2);
		int brightness = AppPrefs.getInstance().getInt("RGBFramgentBrightnessRyan" + index, -2);
		
		// An empty slot shows a note and sends nothing.
		if( color == -2 || brightness == -2 ) {
			Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
			return;
		}
		
		if( color == Color.TRANSPARENT ) {
			// Percent to 0..255 with rounding, for example 40 gives 102; 0 is forced to 255 so the
			// slider shows 100 rather than 0.
			int value = Math.round(brightness * 255.0f / 100.0f);
			if( value == 0 ) value = 255;
			float[] hsv = new float[3];
			hsv[1] = 0.25f;
			hsv[0] = 0.0f;
			hsv[2] = 1.0f;
			colorWheel.setSelectedColor(Color.HSVToColor(hsv));
			// 102 maps back to round(40.0) = 40, so the slider matches the stored percent.
			lightSeekBar.setProgress(Math.round(value * 100 / 255.0f));
			lightValueText.setText(String.valueOf(Math.round(value * 100.0f / 255.0f)));
			selectedColor = 0;
			previewColor(Integer.valueOf(Color.rgb(0, 0, 0)));
			if( isRemoteControl ) {
				// The stored percent itself, not the adjusted value, is what gets sent.
				sendBrightnessRgb(brightness / 100.0f, 0.0f);
			} else {
				sendBrightnessBytes(brightness / 100.0f, 0.0f);
			}
		} else if( color == -1 && LedDeviceInfo.isSpecialType(deviceType) ) {
			float[] hsv = new float[3];
			hsv[1] = 0.25f;
			hsv[0] = 180.0f;
			hsv[2] = 1.0f;
			colorWheel.setSelectedColor(Color.HSVToColor(hsv));
			selectedColor = -1;
			lightSeekBar.setProgress(brightness);
			lightValueText.setText(String.valueOf(brightness));
			if( LedDeviceInfo.isSpecialType(deviceType) ) {
				previewColor(Integer.valueOf(0));
			} else {
				previewColor(Integer.valueOf(ColorUtils.withBrightness(-1, brightness * 0.01f)));
			}
			if( isRemoteControl ) {
				sendBrightnessRgb(0.0f, brightness / 100.0f);
			} else {
				sendBrightnessBytes(0.0f, brightness / 100.0f);
			}
		} else {
			// Scales the saved hue by its stored percent, for example brightness 50 multiplies by
			// 0.5; setWheelColor then derives the slider back from that result.
			int scaledColor = ColorUtils.withBrightness(color, 0.01f * brightness);
			setWheelColor(scaledColor);
			if( isRemoteControl ) {
				sendColorWithBrightness(scaledColor);
			} else {
				sendColorBytes(scaledColor);
			}
		}
	}
	
	/**
	 * rgbView is null-checked but colorPreview is not, so this must run after onCreateView has
	 * bound the views.
	 */
	private void previewColor(Integer color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		
		if( rgbView != null ) rgbView.setColor(red, green, blue);
		colorPreview.setBackgroundColor(color);
	}
	
	/**
	 * Broadcast counterpart of sendBrightnessRgb: every address receives the command with the
	 * trailing flag false, and special types go through forwardData instead of sendToMany.
	 */
	void sendBrightnessBytes(float value, float overallBrightness) {
		int color = (int)(value * 255);
		int overBright = (int)(overallBrightness * 255);
		
		if( deviceType == 4 ||
				deviceType == 129) {
			// Devices with minDeviceVersion at most 2 take the ChecksumCommandBuilder format
			// instead.
			if( minDeviceVersion <= 2 ) {
				byte[] command = ChecksumCommandBuilder.getColorCommand(0, 0, 0, color);
				LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
				return;
			}
			
			byte[] command = LedCommandBuilder.rgbwCommand(0, 0, 0, color, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
			return;
		} else if( deviceType == 51 ) {
			byte[] command = LedCommandBuilder.rgbwCommand(0, 0, 0, color, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 68 || deviceType == 84) {
			byte[] command = LedCommandBuilder.rgbwBulbCommand(0, 0, 0, color, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 20 ) {
			byte[] command = LegacyCommandBuilder.getValueCommand(color);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 19 ) {
			byte[] command = LegacyCommandBuilder.getColorTempCommand(color, overBright);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 34 ||
				deviceType == 18 ||
				deviceType == 66 ){
			byte[] command = LedCommandBuilder.warmColdCommand(color, overBright, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 3 ) {
			byte[] command = LegacyCommandBuilder.getColorTempCommand(color, overBright);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if( deviceType == 50 ) {
			byte[] command = LedCommandBuilder.cctCommand(color, overBright, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if( deviceType == 37 ) {
			byte[] command = LedCommandBuilder.whiteCommand(color, overBright, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if( LedDeviceInfo.isSpecialType(deviceType) ) {
			forwardData(LedCommandBuilder.whiteCommand(color, overBright, false));
		}
	}
	
	/**
	 * Broadcasts an RGB color with the fourth channel at zero, picking the builder per deviceType;
	 * types matching no branch send nothing.
	 */
	void sendColorBytes(int color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		
		if( deviceType == 4 ||
				deviceType == 129) {
			if( minDeviceVersion <= 2 ) {
				byte[] command = ChecksumCommandBuilder.getColorCommand(red, green, blue, 0);
				LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
				return;
			}
			
			byte[] command = LedCommandBuilder.rgbwCommand(red, green, blue, 0, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
			return;
		} else if( deviceType == 51 ){
			byte[] command = LedCommandBuilder.rgbwCommand(red, green, blue, 0, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 68 || deviceType == 84) {
			byte[] command = LedCommandBuilder.rgbwBulbCommand(red, green, blue, 0, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 20 ) {
			byte[] command = LegacyCommandBuilder.getSettingCommand(red, green, blue);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 21 ) {
			// Type 21 uses forwardData rather than a direct send to all addresses.
			forwardData(LedCommandBuilder.rgbCommand(red, green, blue, false));
		} else if ( deviceType == 1 ){
			byte[] command = LegacyCommandBuilder.getRgbwCommand(red, green, blue);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if ( deviceType == 131 ) {
			byte[] command = LedCommandBuilder.getColorCommand(red, green, blue, 0, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if( deviceType == 37 ) {
			byte[] command = LedCommandBuilder.rgbCommand(red, green, blue, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		} else if( LedDeviceInfo.isSpecialType(deviceType) ) {
			forwardData(LedCommandBuilder.rgbCommand(red, green, blue, false));
		}
	}
	
	// 以当前颜色和亮度弹出预设窗口
	void showPresetPopup() {
		// Slider percent becomes a 0..1 factor, for example 60 gives 0.6.
		float value = lightSeekBar.getProgress() / 100.0f;
		// A hue is scaled by the slider before the popup opens; mode 0 passes 0 unchanged.
		int color = selectedColor != 0 ? ColorUtils.withBrightness(selectedColor, value) : 0;
		new RyanFragmentColorWheelListener(this, getActivity(), color).showAt(rootLayout);
	}
	
	/**
	 * Remote-control color path: one command to deviceAddresses[0] with the trailing flag true,
	 * the fourth channel zero, and nothing sent for unmatched types.
	 */
	final void sendColorWithBrightness(int color) {
		int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
		
		if( deviceType == 4 ||
				deviceType == 51 ||
				deviceType == 129 ) {
			byte[] command = LedCommandBuilder.rgbwCommand(red, green, blue, 0, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( deviceType == 68 || deviceType == 84) {
			byte[] command = LedCommandBuilder.rgbwBulbCommand(red, green, blue, 0, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( deviceType == 21 || deviceType == 37 ) {
			byte[] command = LedCommandBuilder.rgbCommand(red, green, blue, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( deviceType == 131 ) {
			byte[] command = LedCommandBuilder.getColorCommand(red, green, blue, 0, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
		
		if( LedDeviceInfo.isSpecialType(deviceType) || deviceType == 37 ) {
			byte[] command = LedCommandBuilder.rgbCommand(red, green, blue, true);
			sendCommand(command, deviceAddresses[0]);
			return;
		}
	}
	
	/**
	 * Syncs the wheel, slider and preview to a color without sending anything; HSV value drives
	 * the slider.
	 */
	public final void setWheelColor(int color) {
		float[] array = new float[3];
		Color.colorToHSV(color, array);
		float val = array[2];
		// The value is clamped to at least 0.01, so the slider never drops below 1, for example a
		// black input shows 1.
		if(val < 0.01f) val = 0.01f;
		lightSeekBar.setProgress(Math.round(val * 100));
		lightValueText.setText(String.valueOf(Math.round(val * 100)));
		
		// Saturation under 0.5 is treated as white: the wheel gets the pale hue-180 marker,
		// selectedColor becomes -1 and the preview is white scaled by the value.
		if( array[1] < 0.5f ) {
			array[1] = 0.25f;
			array[0] = 180.0f;
			array[2] = 1.0f;
			int color2 = Color.HSVToColor(array);
			colorWheel.setSelectedColor(color2);
			selectedColor = -1;
			previewColor(Integer.valueOf(ColorUtils.withBrightness(-1, val)));
		} else {
			colorWheel.setSelectedColor(color);
			previewColor(color);
			// The stored hue keeps full value, so a color at value 0.3 puts 30 on the slider while
			// selectedColor stays bright.
			array[2] = 1.0f;
			selectedColor = Color.HSVToColor(array);
		}
	}

	/**
	 * Preset bitmaps keyed by color; read only by updatePresetView, which skips it while it is
	 * null.
	 */
	private HashMap<Integer, Bitmap> bitmapCache;
	
	@Override
	public View onCreateView(LayoutInflater flate, ViewGroup container, Bundle savedInstanceState) {
		// The inflater argument is ignored and the view is inflated with no parent.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		View view = inflater.inflate(R.layout.fragment_rgb_wheel_ryan, null);
		rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
		//////////////////////////////////////////
		presetText1 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs1);
		presetText2 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs2);
		presetText3 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs3);
		presetText4 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs4);
		presetText5 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs5);
		
		presetLayout1 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs1);
		presetLayout2 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs2);
		presetLayout3 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs3);
		presetLayout4 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs4);
		presetLayout5 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs5);
		
		presetImage1 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs1);
		presetImage2 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs2);
		presetImage3 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs3);
		presetImage4 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs4);
		presetImage5 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs5);
		
		//////////////////////////////////////////
		colorWheel = (HSVColorWheelCopyForRyanSchutze) view.findViewById(R.id_fragment_rgb_wheel.hSVColorWheel1);
		rgbView = (RGBView) view.findViewById(R.id_fragment_rgb_wheel.rGBView1);
		colorPreview = (BorderTextView) view.findViewById(R.id_fragment_rgb_wheel.tvColorPrivew);
		lightSeekBar = (SeekBar) view.findViewById(R.id_fragment_rgb_wheel.seekBarLight);
		lightValueText = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvLightValue);
		
		// 亮度滑块添加值变化事件
		lightSeekBar.setOnSeekBarChangeListener(brightnessListener);
		rgbView.setOnClickListener(new RyanFragmentPowerClickListener(this));
		// 中间色圃事件
		colorWheel.setOnColorSelectedListener(new RyanFragmentModeListener(this));
		RyanFragmentSwatchClickListener presetViewClickListener = new RyanFragmentSwatchClickListener(this);
		presetLayout1.setOnClickListener(presetViewClickListener);
		presetLayout2.setOnClickListener(presetViewClickListener);
		presetLayout3.setOnClickListener(presetViewClickListener);
		presetLayout4.setOnClickListener(presetViewClickListener);
		presetLayout5.setOnClickListener(presetViewClickListener);

		RyanFragmentSwatchLongClickListener presetViewLongClickListener = new RyanFragmentSwatchLongClickListener(this);
		presetLayout1.setOnLongClickListener(presetViewLongClickListener);
		presetLayout2.setOnLongClickListener(presetViewLongClickListener);
		presetLayout3.setOnLongClickListener(presetViewLongClickListener);
		presetLayout4.setOnLongClickListener(presetViewLongClickListener);
		presetLayout5.setOnLongClickListener(presetViewLongClickListener);

		// Rebuilds the wheel marker from the mode kept in selectedColor: hue 0 for mode 0, hue 180
		// for white, otherwise the stored color.
		if( selectedColor == Color.TRANSPARENT ) {
			float[] hsv = new float[3];
			hsv[0] = 0.0f;
			hsv[1] = 0.25f;
			hsv[2] = 1.0f;
			colorWheel.setSelectedColor(Color.HSVToColor(hsv));
		} else if ( selectedColor == -1 ) {
			float[] hsv = new float[3];
			hsv[0] = 180.0f;
			hsv[1] = 0.25f;
			hsv[2] = 1.0f;
			colorWheel.setSelectedColor(Color.HSVToColor(hsv));
		} else {
			colorWheel.setSelectedColor(selectedColor);
		}
		
		// startRequest(0x78, 1) is issued only for type 21 and special types.
		if( deviceType == 21 || LedDeviceInfo.isSpecialType(deviceType) )
			startRequest(0x78, 1);
		
		// Preset thumbnails are refreshed last, after every view they use has been bound.
		updatePresetView(presetImage1, presetText1, 1);
		updatePresetView(presetImage2, presetText2, 2);
		updatePresetView(presetImage3, presetText3, 3);
		updatePresetView(presetImage4, presetText4, 4);
		updatePresetView(presetImage5, presetText5, 5);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
