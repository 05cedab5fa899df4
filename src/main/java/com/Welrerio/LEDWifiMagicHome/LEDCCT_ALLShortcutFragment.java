/*
 * Shows twelve fixed colour-temperature buttons in three rows of four, plus eight user-defined
 * shortcut slots, and sends brightness and temperature commands to LED devices. onCreateView
 * decodes the background image and sizes the shared paint so that "100%" fits inside it. It then
 * binds every view, attaches one shared click listener and one long-click listener, and draws each
 * slot through refreshShortcut. Clicks are routed by view identity in onShortcutLayoutClick. Fixed
 * buttons pass set fractions to applyCct, while slots first read their stored values from AppPrefs
 * slots 1 to 8. The eight slot ImageViews act as the keys for those slot numbers, and a slot whose
 * brightness and temperature are both -1 counts as unset.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import smb.android.color.BitmapUtils;

public class LEDCCT_ALLShortcutFragment extends LEDControlFragmentBase{
	/**
	 * Shared text paint. onCreateView sets its size once from fitTextSize, and refreshShortcut
	 * draws every slot's percentages with it, so changing it changes all eight images.
	 */
	Paint paint;
	/**
	 * Blank slot image. Its width bounds the text fit, its size sets each rendered slot bitmap,
	 * and it is shown as it is for unset slots.
	 */
	Bitmap backgroundBitmap;
	RelativeLayout rootLayout;

	/**
	 * The eight slot images double as keys. saveShortcut and the getters compare them by reference
	 * to map image 1 to 8 onto AppPrefs slot 1 to 8.
	 */
	ImageView shortcutImage1,shortcutImage2,shortcutImage3,shortcutImage4;
	ImageView shortcutImage5,shortcutImage6,shortcutImage7,shortcutImage8;

	TextView shortcutLabel1,shortcutLabel2,shortcutLabel3,shortcutLabel4;
	TextView shortcutLabel5,shortcutLabel6,shortcutLabel7,shortcutLabel8;

	/**
	 * Fixed buttons. Row 1 varies temperature at brightness 0, row 2 varies brightness at
	 * temperature 0, and row 3 varies both equally; onShortcutLayoutClick holds the values.
	 */
	LinearLayout cctLayout1_1,cctLayout1_2,cctLayout1_3,cctLayout1_4;
	LinearLayout cctLayout2_1,cctLayout2_2,cctLayout2_3,cctLayout2_4;
	LinearLayout cctLayout3_1,cctLayout3_2,cctLayout3_3,cctLayout3_4;

	LinearLayout shortcutLayout1,shortcutLayout2,shortcutLayout3,shortcutLayout4;
	LinearLayout shortcutLayout5,shortcutLayout6,shortcutLayout7,shortcutLayout8;

	LEDCCT_ALLShortcutFragment self = this;
	
	/**
	 * When positive, fitTextSize returns this at once without measuring; it starts at 0.
	 */
	float cachedTextSize=0;
	/**
	 * Grows the size in steps of 10 until "100%" no longer fits maxWidth, then returns the last
	 * size that fit. Example with orgin=10, textSize=10: if 10 and 20 fit but 30 does not, the
	 * loop sets orgin to 10, then to 20, and returns 20.
	 */
	private float fitTextSize(float maxWidth, int orgin, int textSize) {
		while (true) {
			Log.d("Welrerio", "getTextFitSize:width=" + maxWidth + "    minSize="
					+ orgin + "   textSize=" + textSize);
			// 已有缓存的字号时直接返回
			if (cachedTextSize > 0) {
				return cachedTextSize;
			}

			// A fresh Paint keeps the measuring away from the shared paint field.
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			// 以"100%"的宽度作为参考值
			if (paint.measureText("100%") > maxWidth) {
				// 当前字号已超过指定宽度，返回上一次的字号
				break;
			}
			// 文字宽度未超过指定宽度，增大字号后重新检测
			orgin = textSize;
			// Because the step is 10 px, the result can fall up to 10 px short of the widest size
			// that would fit.
			textSize += 10;
		}
		// If the very first size already overflows, orgin is never overwritten and the starting
		// value comes back.
		return orgin;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//准备画笔
		paint = new Paint();
		paint.setColor(0xFF727272);

		//加载位图
		backgroundBitmap = BitmapUtils.decodeResource(getActivity(), R.drawable.img_cct_cs);
		// The same 10 serves both as a dp margin taken off the bitmap width and as the starting
		// pixel size and floor of the search.
		int temporary=10;//文字字号
		float textSize = fitTextSize(backgroundBitmap.getWidth() - App.dpToPx(temporary),
				temporary, temporary);	
		
		
		paint.setTextSize(textSize);//设置字号
		paint.setFlags(Paint.ANTI_ALIAS_FLAG); 
		paint.setAntiAlias(true);
		Log.d("Welrerio", "LEDCCT_ALLShortcutFragment textSize:" + textSize);

		LayoutInflater li;
		li = LayoutInflater.from(getActivity());
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root here.
		View rootView = li.inflate(R.layout.fragment_cct_allshortcut, null);

		rootLayout = (RelativeLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutRoot);
		shortcutImage1 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs1);
		shortcutImage2 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs2);
		shortcutImage3 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs3);
		shortcutImage4 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs4);

		shortcutImage5 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs5);
		shortcutImage6 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs6);
		shortcutImage7 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs7);
		shortcutImage8 = (ImageView)rootView.findViewById(R.id_fragment_cct_allshortcut.ivcct_cs8);

		shortcutLabel1 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs1);
		shortcutLabel2 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs2);
		shortcutLabel3 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs3);
		shortcutLabel4 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs4);

		shortcutLabel5 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs5);
		shortcutLabel6 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs6);
		shortcutLabel7 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs7);
		shortcutLabel8 = (TextView)rootView.findViewById(R.id_fragment_cct_allshortcut.tvcct_cs8);


		cctLayout1_1=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_1_1);
		cctLayout1_2=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_1_2);
		cctLayout1_3=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_1_3);
		cctLayout1_4=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_1_4);

		cctLayout2_1=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_2_1);
		cctLayout2_2=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_2_2);
		cctLayout2_3=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_2_3);
		cctLayout2_4=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_2_4);

		cctLayout3_1=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_3_1);
		cctLayout3_2=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_3_2);
		cctLayout3_3=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_3_3);
		cctLayout3_4=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_3_4);

		shortcutLayout1=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs1);
		shortcutLayout2=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs2);
		shortcutLayout3=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs3);
		shortcutLayout4=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs4);

		shortcutLayout5=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs5);
		shortcutLayout6=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs6);
		shortcutLayout7=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs7);
		shortcutLayout8=(LinearLayout)rootView.findViewById(R.id_fragment_cct_allshortcut.layoutcct_cs8);


		cctLayout1_1.setOnClickListener(new ShortcutNoopClickListener(self));	

		// One click listener instance serves all twenty layouts, and one long-click instance
		// serves the eight slot layouts; both are built with this fragment.
		View.OnClickListener ccLis=new ShortcutItemClickListener(self);
		View.OnLongClickListener ccLic=new ShortcutItemLongClickListener(self);


		cctLayout1_1.setOnClickListener(ccLis);	
		cctLayout1_2.setOnClickListener(ccLis);	
		cctLayout1_3.setOnClickListener(ccLis);	
		cctLayout1_4.setOnClickListener(ccLis);	


		cctLayout2_1.setOnClickListener(ccLis);	
		cctLayout2_2.setOnClickListener(ccLis);	
		cctLayout2_3.setOnClickListener(ccLis);	
		cctLayout2_4.setOnClickListener(ccLis);	


		cctLayout3_1.setOnClickListener(ccLis);	
		cctLayout3_2.setOnClickListener(ccLis);	
		cctLayout3_3.setOnClickListener(ccLis);	
		cctLayout3_4.setOnClickListener(ccLis);	


		shortcutLayout1.setOnClickListener(ccLis);	
		shortcutLayout2.setOnClickListener(ccLis);	
		shortcutLayout3.setOnClickListener(ccLis);	
		shortcutLayout4.setOnClickListener(ccLis);


		shortcutLayout5.setOnClickListener(ccLis);	
		shortcutLayout6.setOnClickListener(ccLis);	
		shortcutLayout7.setOnClickListener(ccLis);	
		shortcutLayout8.setOnClickListener(ccLis);	


		//-------绑定长按事件，用于修改快捷键----
		shortcutLayout1.setOnLongClickListener(ccLic);
		shortcutLayout2.setOnLongClickListener(ccLic);
		shortcutLayout3.setOnLongClickListener(ccLic);
		shortcutLayout4.setOnLongClickListener(ccLic);

		shortcutLayout5.setOnLongClickListener(ccLic);
		shortcutLayout6.setOnLongClickListener(ccLic);
		shortcutLayout7.setOnLongClickListener(ccLic);
		shortcutLayout8.setOnLongClickListener(ccLic);


		// Must run after paint and backgroundBitmap are prepared above, because refreshShortcut
		// draws with both.
		refreshShortcut(shortcutImage1,shortcutLabel1);
		refreshShortcut(shortcutImage2,shortcutLabel2);
		refreshShortcut(shortcutImage3,shortcutLabel3);
		refreshShortcut(shortcutImage4,shortcutLabel4);
		refreshShortcut(shortcutImage5,shortcutLabel5);
		refreshShortcut(shortcutImage6,shortcutLabel6);
		refreshShortcut(shortcutImage7,shortcutLabel7);
		refreshShortcut(shortcutImage8,shortcutLabel8);

		return rootView;
	}



	/**
	 * Device replies reach this fragment but are dropped; being final, subclasses cannot handle
	 * them either.
	 */
	@Override
	public final void handleResponse(byte[] response) {
	}

	/**
	 * Takes brightness and temperature as fractions 0..1 and scales them to 0..255 with rounding.
	 * For example, 0.05 becomes 13, 0.25 becomes 64, 0.5 becomes 128 (127.5 rounds up) and 1
	 * becomes 255. A deviceType other than 18 or 37 sends nothing.
	 */
	void applyCct(float brightness, float temperature){
		// In remote mode only the first address receives the command, through sendCommand. The
		// type 18 builder gets true here, where the multi-device path passes false.
		if (isRemoteControl) {
			int cctBrightness = Math.round(brightness * 255);
			int cctTemperature = Math.round(temperature * 255);
			if(deviceType == 18 ){
				byte[] response = LedCommandBuilder.buildType18CctCommand(cctBrightness,cctTemperature, true);
				sendCommand(response, deviceAddresses[0]);
			}
			else if(deviceType == 37){
				byte[] response = LedCommandBuilder.buildType37CctCommand(cctBrightness,cctTemperature, false);
				sendCommand(response, deviceAddresses[0]);
			}
		} else {
			// Otherwise every address in deviceAddresses receives the same command.
			sendCctToDevices(brightness, temperature);
		}		
		return;
	}

	/**
	 * Repeats the 0..255 scaling from applyCct and broadcasts through the LedDeviceManager
	 * singleton, with false as the third builder argument for both types.
	 */
	private void sendCctToDevices(float brightness, float temperature){
		int cctBrightness = Math.round(brightness * 255);
		int cctTemperature = Math.round(temperature * 255);
		if(deviceType == 18 ){
			byte[] response = LedCommandBuilder.buildType18CctCommand(cctBrightness,cctTemperature, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, response);
		}
		else if(deviceType == 37){
			byte[] response = LedCommandBuilder.buildType37CctCommand(cctBrightness,cctTemperature, false);
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, response);
		}
	}
	
	/**
	 * 按快捷键保存的色温和亮度设置灯珠，未设置时给出提示
	 * @param shortcutImage
	 */
	private void applyShortcut(ImageView shortcutImage)
	{
		float brightness = getShortcutBrightness(shortcutImage);
		float temperature = getShortcutTemperature(shortcutImage);
		// Only when both values are -1 is the slot treated as unset; any other pair goes straight
		// to applyCct.
		if (brightness == -1 && temperature == -1) {
			Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
			return;
		}	
		applyCct(brightness,temperature);
		return;
	}

	/**
	 * Persists the values and name under the slot number matching the image reference; an image
	 * outside the eight stores nothing. It does not redraw the slot, so refreshShortcut must be
	 * called to show the new values.
	 */
	void saveShortcut(ImageView shortcutImage, float brightness, float temperature, String shortcutName)
	{
		if (shortcutImage == shortcutImage1) {
			AppPrefs.getInstance().setCctShortcutValues(1, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(1, shortcutName);
		} else if (shortcutImage == shortcutImage2) {
			AppPrefs.getInstance().setCctShortcutValues(2, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(2, shortcutName);
		} else if (shortcutImage == shortcutImage3) {
			AppPrefs.getInstance().setCctShortcutValues(3, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(3, shortcutName);
		} else if (shortcutImage == shortcutImage4) {
			AppPrefs.getInstance().setCctShortcutValues(4, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(4, shortcutName);
		} else if (shortcutImage == shortcutImage5) {
			AppPrefs.getInstance().setCctShortcutValues(5, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(5, shortcutName);
		} else if (shortcutImage == shortcutImage6) {
			AppPrefs.getInstance().setCctShortcutValues(6, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(6, shortcutName);
		} else if (shortcutImage == shortcutImage7) {
			AppPrefs.getInstance().setCctShortcutValues(7, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(7, shortcutName);
		} else if (shortcutImage == shortcutImage8) {
			AppPrefs.getInstance().setCctShortcutValues(8, brightness, temperature);
			AppPrefs.getInstance().setCctShortcutCustomName(8, shortcutName);
		}
	}

	// 打开快捷键编辑窗口
	void showShortcutEditor(ImageView shortcutImage, TextView shortcutLabel)
	{
		// Pre-fills the popup with the slot's stored values and name, and anchors it on
		// rootLayout. The image and label travel with it so the edited slot can be identified.
		float brightness = getShortcutBrightness(shortcutImage);
		float temperature = getShortcutTemperature(shortcutImage);
		String shortcutName = getShortcutName(shortcutImage);
		new ShortcutPresetView(this, self.getActivity(), deviceType, brightness, temperature, shortcutName,
				shortcutImage, shortcutLabel).showPopup(rootLayout);
	}

	// 固定色温按钮直接设置，快捷键按钮按保存的值设置
	void onShortcutLayoutClick(LinearLayout layout)
	{
		// Matches the clicked layout by reference. Fixed buttons send constants, for example
		// cctLayout3_2 sends 0.25 for both, which is 64 after scaling. Slot layouts apply their
		// stored values, and a layout outside these twenty does nothing.
		if (layout == cctLayout1_1) {
			applyCct(0, 0.05f);
		} else if (layout == cctLayout1_2) {
			applyCct(0, 0.25f);
		} else if (layout == cctLayout1_3) {
			applyCct(0, 0.5f);
		} else if (layout == cctLayout1_4) {
			applyCct(0, 1);
		} else if (layout == cctLayout2_1) {
			applyCct(0.05f, 0);
		} else if (layout == cctLayout2_2) {
			applyCct(0.25f, 0);
		} else if (layout == cctLayout2_3) {
			applyCct(0.5f, 0);
		} else if (layout == cctLayout2_4) {
			applyCct(1, 0);
		} else if (layout == cctLayout3_1) {
			applyCct(0.05f, 0.05f);
		} else if (layout == cctLayout3_2) {
			applyCct(0.25f, 0.25f);
		} else if (layout == cctLayout3_3) {
			applyCct(0.5f, 0.5f);
		} else if (layout == cctLayout3_4) {
			applyCct(1, 1);
		} else if (layout == shortcutLayout1) {
			applyShortcut(shortcutImage1);
		} else if (layout == shortcutLayout2) {
			applyShortcut(shortcutImage2);
		} else if (layout == shortcutLayout3) {
			applyShortcut(shortcutImage3);
		} else if (layout == shortcutLayout4) {
			applyShortcut(shortcutImage4);
		} else if (layout == shortcutLayout5) {
			applyShortcut(shortcutImage5);
		} else if (layout == shortcutLayout6) {
			applyShortcut(shortcutImage6);
		} else if (layout == shortcutLayout7) {
			applyShortcut(shortcutImage7);
		} else if (layout == shortcutLayout8) {
			applyShortcut(shortcutImage8);
		}
	}
	
	/**
	 * Shows the slot name, then builds a new ARGB_8888 copy of the background with the brightness
	 * percentage in the top half and the temperature percentage in the bottom half.
	 */
	void refreshShortcut(ImageView shortcutImage,TextView shortcutLabel)
	{
	    float brightness = getShortcutBrightness(shortcutImage);
		float temperature = getShortcutTemperature(shortcutImage);
		String shortcutName = getShortcutName(shortcutImage);
		// A null or empty stored name is shown as "DIY".
		if(shortcutName==null||shortcutName.isEmpty()){shortcutName="DIY";}
		shortcutLabel.setText(shortcutName);

		if (brightness == -1 && temperature == -1) {//未设置时显示空白背景图
			shortcutImage.setImageBitmap(backgroundBitmap);
			return;
		}

		// Fractions become whole percentages, for example 0.25 gives "25%" and 1 gives "100%".
		String brightnessText =Math.round(brightness * 100)+"%";
		String temperatureText = Math.round(temperature * 100)+"%";
		
		int imageWidth = backgroundBitmap.getWidth();
		int imageHeight = backgroundBitmap.getHeight();
		float textHeight =0;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line height is descent minus ascent, rounded up.
		textHeight = (float) Math.ceil(fm.descent - fm.ascent);
		float x = (imageWidth - paint.measureText(brightnessText)) / 2f;
		float y = 0;
		// imageHeight / 2 is integer division. Example: height 200 and text height 80 give y =
		// (100 - 80) / 2 = 10.
		y = (imageHeight / 2 - textHeight) / 2f;  //垂直方向的留白
		float x2 = (imageWidth - paint.measureText(temperatureText)) / 2f;
		Bitmap newImage = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);    
		Canvas canvas = new Canvas(newImage);    
		canvas.drawBitmap(backgroundBitmap,  0, 0, null);     
		// Baselines sit 3y above the bottom of each half. With the example above (y = 10), they
		// fall at 70 and 170, and x centres each string horizontally.
		canvas.drawText(brightnessText, x, imageHeight / 2 - y*3, paint);
		canvas.drawText(temperatureText, x2, imageHeight - y*3, paint);
	
		shortcutImage.setImageBitmap(newImage);
	}

	/**
	 * Reads the brightness for the image's slot from getCctShortcutWarmValue. It returns 0 for an
	 * image outside the eight, which is not the -1 unset marker.
	 */
	private float getShortcutBrightness(ImageView shortcutImage)
	{
		AppPrefs pref = AppPrefs.getInstance();
		if (shortcutImage == shortcutImage1) {
			return pref.getCctShortcutWarmValue(1);
		} else if (shortcutImage == shortcutImage2) {
			return pref.getCctShortcutWarmValue(2);
		} else if (shortcutImage == shortcutImage3) {
			return pref.getCctShortcutWarmValue(3);
		} else if (shortcutImage == shortcutImage4) {
			return pref.getCctShortcutWarmValue(4);
		} else if (shortcutImage == shortcutImage5) {
			return pref.getCctShortcutWarmValue(5);
		} else if (shortcutImage == shortcutImage6) {
			return pref.getCctShortcutWarmValue(6);
		} else if (shortcutImage == shortcutImage7) {
			return pref.getCctShortcutWarmValue(7);
		} else if (shortcutImage == shortcutImage8) {
			return pref.getCctShortcutWarmValue(8);
		}
		return 0;
	}

	/**
	 * Same slot lookup as the brightness getter, but reads from getCctShortcutCoolValue; it also
	 * returns 0 for an unmatched image.
	 */
	final float getShortcutTemperature(ImageView shortcutImage)
	{
		AppPrefs pref = AppPrefs.getInstance();
		if (shortcutImage == shortcutImage1) {
			return pref.getCctShortcutCoolValue(1);
		} else if (shortcutImage == shortcutImage2) {
			return pref.getCctShortcutCoolValue(2);
		} else if (shortcutImage == shortcutImage3) {
			return pref.getCctShortcutCoolValue(3);
		} else if (shortcutImage == shortcutImage4) {
			return pref.getCctShortcutCoolValue(4);
		} else if (shortcutImage == shortcutImage5) {
			return pref.getCctShortcutCoolValue(5);
		} else if (shortcutImage == shortcutImage6) {
			return pref.getCctShortcutCoolValue(6);
		} else if (shortcutImage == shortcutImage7) {
			return pref.getCctShortcutCoolValue(7);
		} else if (shortcutImage == shortcutImage8) {
			return pref.getCctShortcutCoolValue(8);
		}
		return 0;
	}

	/**
	 * Returns the stored name for the image's slot, or "DIY" for an image outside the eight; a
	 * stored name may still be null or empty.
	 */
	final String getShortcutName(ImageView shortcutImage)
	{
		AppPrefs pref = AppPrefs.getInstance();
		if (shortcutImage == shortcutImage1) {
			return pref.getCctShortcutCustomName(1);
		} else if (shortcutImage == shortcutImage2) {
			return pref.getCctShortcutCustomName(2);
		} else if (shortcutImage == shortcutImage3) {
			return pref.getCctShortcutCustomName(3);
		} else if (shortcutImage == shortcutImage4) {
			return pref.getCctShortcutCustomName(4);
		} else if (shortcutImage == shortcutImage5) {
			return pref.getCctShortcutCustomName(5);
		} else if (shortcutImage == shortcutImage6) {
			return pref.getCctShortcutCustomName(6);
		} else if (shortcutImage == shortcutImage7) {
			return pref.getCctShortcutCustomName(7);
		} else if (shortcutImage == shortcutImage8) {
			return pref.getCctShortcutCustomName(8);
		}
		return "DIY";
	}

	@Override
	public void onDestroyView ()
	{
		// Adds nothing to the base teardown, so the view, image and bitmap fields stay referenced
		// by this fragment afterwards.
		super.onDestroyView();
	}
}
