/*
 * Drives a screen of eight colour-temperature shortcut tiles plus warm and cool seek bars, sending
 * warm/cool levels to the selected LED devices. onCreateView binds the tiles and attaches one
 * shared click listener, one shared long-click listener and the two seek-bar listeners. It then
 * fills the labels from AppPrefs and the images from bitmaps 11 to 18 in the app's pictures
 * folder. The package-level static helpers take the fragment as an argument, which gives other
 * classes of the package a way in to the private sendCct and to the views. A long press creates
 * the edit popup and keeps it in shortcutPopup, and onActivityResult later feeds that popup the
 * cropped image.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.UserControl.CctPickerPopup;
import com.all.crop.CropUtils;

import java.io.File;

public class LEDCCT_ALLShortcutFragmentCopy extends LEDControlFragmentBase {
	
	/**
	 * Tiles are numbered 1 to 8. The image, label and clickable layout with the same digit belong
	 * to one shortcut, and that digit is the index used with AppPrefs.
	 */
	ImageView cctImage1, cctImage2, cctImage3, cctImage4, cctImage5, cctImage6, cctImage7, cctImage8;
	TextView nameText1, nameText2, nameText3, nameText4, nameText5, nameText6, nameText7, nameText8;
	LinearLayout layoutCct1, layoutCct2, layoutCct3, layoutCct4, layoutCct5, layoutCct6, layoutCct7, layoutCct8;
	TextView warmText,coldText;
	SeekBar warmSeekBar,coldSeekBar;
	/**
	 * Field initializers run top to bottom, so self must stay above shortcutCallback; placed below
	 * it, the callback would be built with null.
	 */
	LEDCCT_ALLShortcutFragmentCopy self = this;
	ShortcutCallback shortcutCallback = new CctShortcutCallbackImpl(self);
	/**
	 * Null until the first long press in editShortcut; onActivityResult checks for null before
	 * passing a cropped image to it.
	 */
	CctPickerPopup shortcutPopup;
	RelativeLayout rootLayout;
	
	//关闭接受数据刷新UI
	@Override
	public final void handleResponse(byte[] data)
	{
		
	}
	/**
	 * 发送CCT
	 */
	private void sendCct(float warmSeek, float coldSeek) {
		
		// Both branches scale each 0..1 level to 0..255 with rounding, e.g. 0.5 gives round(127.5)
		// = 128. Remote control sends only to the first address through sendCommand; otherwise the
		// same bytes go to every address through the device manager. Device types other than 18
		// and 37 send nothing.
		if (isRemoteControl) {
			byte[] mbyte;
			int light = Math.round(255 * warmSeek);
			int temper = Math.round(255 * coldSeek);
			// Type 18 is the only case where the builder's boolean differs between remote and
			// local (true here, false below); type 37 passes false on both paths.
			if (deviceType == 18) {
				sendCommand(LedCommandBuilder.buildCctCommand(light, temper, true), deviceAddresses[0]);
			} else if (deviceType == 37) {
				mbyte = LedCommandBuilder.buildWhiteCommand(light, temper, false);
				sendCommand(mbyte, deviceAddresses[0]);
			}
		} else {
			byte[] mbyte;
			int light = Math.round(255 * warmSeek);
			int temper = Math.round(255 * coldSeek);
			if (deviceType == 18) {
				mbyte = LedCommandBuilder.buildCctCommand(light, temper, false);
				LedDeviceManager.getInstance().sendToMany(deviceAddresses, mbyte);
			} else if (deviceType == 37) {
				mbyte = LedCommandBuilder.buildWhiteCommand(light, temper, false);
				LedDeviceManager.getInstance().sendToMany(deviceAddresses, mbyte);
			}
		}
	}
	
	/**
	 * Package-level entry point, so code outside this class, which cannot call the private
	 * sendCct, can send a warm/cool pair through this fragment.
	 */
	static void sendCctValues(LEDCCT_ALLShortcutFragmentCopy fragment, float warmSeek, float coldSeek) {
		fragment.sendCct(warmSeek, coldSeek);
	}
	
	/**
	 * 刷新快捷方式的名称和图片
	 */
	static void refreshShortcut(LEDCCT_ALLShortcutFragmentCopy fragment, int index, Bitmap bitmap) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// creates the pictures folder if it is missing
			fragment.self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		}
		String customName;
		// Index 1 to 8 selects a tile; any other index changes nothing. An empty stored name keeps
		// the current label and a null bitmap keeps the current image, so a caller can refresh
		// just the name by passing null.
		switch (index) {
		case 1:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(1);
			if (!customName.equals("")) {
				fragment.nameText1.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage1.setImageBitmap(bitmap);
			}
			break;
		case 2:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(2);
			if (!customName.equals("")) {
				fragment.nameText2.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage2.setImageBitmap(bitmap);
			}
			break;
		case 3:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(3);
			if (!customName.equals("")) {
				fragment.nameText3.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage3.setImageBitmap(bitmap);
			}
			break;
		case 4:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(4);
			if (!customName.equals("")) {
				fragment.nameText4.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage4.setImageBitmap(bitmap);
			}
			break;
		case 5:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(5);
			if (!customName.equals("")) {
				fragment.nameText5.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage5.setImageBitmap(bitmap);
			}
			break;
		case 6:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(6);
			if (!customName.equals("")) {
				fragment.nameText6.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage6.setImageBitmap(bitmap);
			}
			break;
		case 7:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(7);
			if (!customName.equals("")) {
				fragment.nameText7.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage7.setImageBitmap(bitmap);
			}
			break;
		case 8:
			customName = AppPrefs.getInstance().getCctShortcutCustomName(8);
			if (!customName.equals("")) {
				fragment.nameText8.setText(customName);
			}
			if (bitmap != null) {
				fragment.cctImage8.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击快捷方式：发送保存的CCT，前四个未保存时使用默认值
	 */
	static void applyShortcut(LEDCCT_ALLShortcutFragmentCopy fragment, View view) {
		// warm starts at 1.0 because shortcut 1's fallback below only resets cold, and it relies
		// on this starting value to send full warm.
		float warm = 1.0F;
		float cold;
		float savedWarm;
		switch (view.getId()) {
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs1:
			savedWarm = AppPrefs.getInstance().getCctShortcutWarmValue(1);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(1);
			// Shortcuts 1 to 4 treat a negative stored level as unset. They write built-in
			// defaults back to AppPrefs and send those, so they never reach the hint below. The
			// defaults as (warm, cool) are (1, 1), (0.5, 0.5), (0.7, 0) and (0, 1) for shortcuts 1
			// to 4.
			if (!(savedWarm < 0.0F) && !(cold < 0.0F)) {
				warm = savedWarm;
				break;
			}
			AppPrefs.getInstance().setCctShortcutValues(1, 1.0F, 1.0F);
			cold = 1.0F;
			break;
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs2:
			warm = AppPrefs.getInstance().getCctShortcutWarmValue(2);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(2);
			if (!(warm < 0.0F) && !(cold < 0.0F)) {
				break;
			}
			AppPrefs.getInstance().setCctShortcutValues(2, 0.5F, 0.5F);
			cold = 0.5F;
			warm = 0.5F;
			break;
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs3:
			warm = AppPrefs.getInstance().getCctShortcutWarmValue(3);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(3);
			if (!(warm < 0.0F) && !(cold < 0.0F)) {
				break;
			}
			warm = 0.7F;
			AppPrefs.getInstance().setCctShortcutValues(3, 0.7F, 0.0F);
			cold = 0.0F;
			break;
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs4:
			savedWarm = AppPrefs.getInstance().getCctShortcutWarmValue(4);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(4);
			if (!(savedWarm < 0.0F) && !(cold < 0.0F)) {
				warm = savedWarm;
				break;
			}
			AppPrefs.getInstance().setCctShortcutValues(4, 0.0F, 1.0F);
			cold = 1.0F;
			warm = 0.0F;
			break;
		// Shortcuts 5 to 8 have no defaults; whatever is stored is used as read.
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs5:
			warm = AppPrefs.getInstance().getCctShortcutWarmValue(5);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(5);
			break;
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs6:
			warm = AppPrefs.getInstance().getCctShortcutWarmValue(6);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(6);
			break;
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs7:
			warm = AppPrefs.getInstance().getCctShortcutWarmValue(7);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(7);
			break;
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs8:
			warm = AppPrefs.getInstance().getCctShortcutWarmValue(8);
			cold = AppPrefs.getInstance().getCctShortcutCoolValue(8);
			break;
		// Reached only by a view id outside the eight tiles, which ends up sending 0 for both
		// levels.
		default:
			cold = 0.0F;
			warm = 0.0F;
			break;
		}
		// The hint is shown only when both levels are negative, which after the defaults above can
		// happen only for shortcuts 5 to 8.
		if (warm < 0.0F && cold < 0.0F) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.CCTShort_PressNote),
					Toast.LENGTH_LONG).show();
		} else {
			fragment.sendCct(warm, cold);
		}
	}
	
	/**
	 * 长按快捷方式：弹出编辑窗口
	 */
	static void editShortcut(LEDCCT_ALLShortcutFragmentCopy fragment, View view) {
		// index stays 0 for an unknown view id and is passed to the popup as it is. A new popup is
		// built on every long press and replaces the previous reference, so later crop results go
		// to the newest popup.
		int index = 0;
		switch (view.getId()) {
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs1: {
			index = 1;
			TextView nameText = fragment.nameText1;
			break;
		}
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs2: {
			index = 2;
			TextView nameText = fragment.nameText2;
			break;
		}
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs3: {
			index = 3;
			TextView nameText = fragment.nameText3;
			break;
		}
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs4: {
			index = 4;
			TextView nameText = fragment.nameText4;
			break;
		}
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs5: {
			index = 5;
			TextView nameText = fragment.nameText5;
			break;
		}
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs6: {
			index = 6;
			TextView nameText = fragment.nameText6;
			break;
		}
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs7: {
			index = 7;
			TextView nameText = fragment.nameText7;
			break;
		}
		case R.id.fragment_cct_alshortcut_copy_layoutcct_cs8: {
			index = 8;
			TextView nameText = fragment.nameText8;
			break;
		}
		default:
			break;
		}
		fragment.shortcutPopup = new ShortcutBitmapCallback(fragment, fragment.self.getActivity(), index,
				fragment.deviceType, fragment.shortcutCallback);
		// The popup is anchored at the root layout found in onCreateView, so the view must already
		// have been created.
		fragment.shortcutPopup.showAt(fragment.rootLayout);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so nothing is attached here; the returned view is attached by
		// the fragment framework.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_cct_allshortcut_copy, null);
		
		
		rootLayout = (RelativeLayout) view.findViewById(R.id.layoutRoot);
		
		
		warmText = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvWarm);
		coldText = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvCold);
		
		warmText.setText(getActivity().getString(R.string.TIMER_WarmLight) + ":100%");
		coldText.setText(getActivity().getString(R.string.TIMER_CoolLight) + ":100%");
		
		warmSeekBar = (SeekBar) view.findViewById(R.id.fragment_cct_alshortcut_copy_seekbarWarm);
		coldSeekBar = (SeekBar) view.findViewById(R.id.fragment_cct_alshortcut_copy_seekbarCold);
		cctImage1 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs1);
		cctImage2 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs2);
		cctImage3 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs3);
		cctImage4 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs4);
		cctImage5 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs5);
		cctImage6 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs6);
		cctImage7 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs7);
		cctImage8 = (ImageView) view.findViewById(R.id.fragment_cct_alshortcut_copy_ivcct_cs8);
		
		nameText1 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs1);
		nameText2 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs2);
		nameText3 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs3);
		nameText4 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs4);
		nameText5 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs5);
		nameText6 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs6);
		nameText7 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs7);
		nameText8 = (TextView) view.findViewById(R.id.fragment_cct_alshortcut_copy_tvcct_cs8);
		
		layoutCct1 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs1);
		layoutCct2 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs2);
		layoutCct3 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs3);
		layoutCct4 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs4);
		layoutCct5 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs5);
		layoutCct6 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs6);
		layoutCct7 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs7);
		layoutCct8 = (LinearLayout) view.findViewById(R.id.fragment_cct_alshortcut_copy_layoutcct_cs8);
		
		
		// One listener instance of each kind serves all eight tiles. applyShortcut and
		// editShortcut pick the shortcut from the view id, so each tile's layout id must stay one
		// of the eight cs ids they switch on.
		ShortcutCopyClickListener listener = new ShortcutCopyClickListener(self);
		ShortcutCopyLongClickListener longListener = new ShortcutCopyLongClickListener(self);
		
		layoutCct1.setOnClickListener(listener);
		layoutCct2.setOnClickListener(listener);
		layoutCct3.setOnClickListener(listener);
		layoutCct4.setOnClickListener(listener);
		layoutCct5.setOnClickListener(listener);
		layoutCct6.setOnClickListener(listener);
		layoutCct7.setOnClickListener(listener);
		layoutCct8.setOnClickListener(listener);
		layoutCct1.setOnLongClickListener(longListener);
		layoutCct2.setOnLongClickListener(longListener);
		layoutCct3.setOnLongClickListener(longListener);
		layoutCct4.setOnLongClickListener(longListener);
		layoutCct5.setOnLongClickListener(longListener);
		layoutCct6.setOnLongClickListener(longListener);
		layoutCct7.setOnLongClickListener(longListener);
		layoutCct8.setOnLongClickListener(longListener);
		
		warmSeekBar.setOnSeekBarChangeListener(new ShortcutWarmSeekBarListener(self));
		coldSeekBar.setOnSeekBarChangeListener(new ShortcutCoolSeekBarListener(self));
		
		// Same rule as in refreshShortcut: an empty stored name leaves the label from the layout
		// in place.
		String customName = "";
		customName = AppPrefs.getInstance().getCctShortcutCustomName(1);
		if (!customName.equals("")) {
			nameText1.setText(customName);
		}
		customName = AppPrefs.getInstance().getCctShortcutCustomName(2);
		if (!customName.equals("")) {
			nameText2.setText(customName);
		}
		customName = AppPrefs.getInstance().getCctShortcutCustomName(3);
		if (!customName.equals("")) {
			nameText3.setText(customName);
		}
		customName = AppPrefs.getInstance().getCctShortcutCustomName(4);
		if (!customName.equals("")) {
			nameText4.setText(customName);
		}
		customName = AppPrefs.getInstance().getCctShortcutCustomName(5);
		if (!customName.equals("")) {
			nameText5.setText(customName);
		}
		customName = AppPrefs.getInstance().getCctShortcutCustomName(6);
		if (!customName.equals("")) {
			nameText6.setText(customName);
		}
		customName = AppPrefs.getInstance().getCctShortcutCustomName(7);
		if (!customName.equals("")) {
			nameText7.setText(customName);
		}
		customName = AppPrefs.getInstance().getCctShortcutCustomName(8);
		if (!customName.equals("")) {
			nameText8.setText(customName);
		}
		
		// Images are read only when external storage is mounted; otherwise the tiles keep the
		// layout's images. Bitmap ids are the shortcut index plus 10, so shortcut 1 uses 11 and
		// shortcut 8 uses 18, and a null result leaves that tile's image unchanged.
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			
			File DCIM = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			Bitmap temp = null;
			temp = AppPrefs.getInstance().loadBitmapById(11, DCIM);
			if (temp != null) {
				cctImage1.setImageBitmap(temp);
			}
			temp = AppPrefs.getInstance().loadBitmapById(12, DCIM);
			if (temp != null) {
				cctImage2.setImageBitmap(temp);
			}
			temp = AppPrefs.getInstance().loadBitmapById(13, DCIM);
			if (temp != null) {
				cctImage3.setImageBitmap(temp);
			}
			temp = AppPrefs.getInstance().loadBitmapById(14, DCIM);
			if (temp != null) {
				cctImage4.setImageBitmap(temp);
			}
			temp = AppPrefs.getInstance().loadBitmapById(15, DCIM);
			if (temp != null) {
				cctImage5.setImageBitmap(temp);
			}
			temp = AppPrefs.getInstance().loadBitmapById(16, DCIM);
			if (temp != null) {
				cctImage6.setImageBitmap(temp);
			}
			temp = AppPrefs.getInstance().loadBitmapById(17, DCIM);
			if (temp != null) {
				cctImage7.setImageBitmap(temp);
			}
			temp = AppPrefs.getInstance().loadBitmapById(18, DCIM);
			if (temp != null) {
				cctImage8.setImageBitmap(temp);
			}
		}
		
		return view;
	}
	/**
	 * 裁剪图片
	 * @param uri
	 */
	private void startCrop(Uri uri) {
		// The 1:1, 200 by 200 crop comes back under request code 3, as a bitmap in the result
		// extras under "data" rather than as a file.
		startActivityForResult(CropUtils.createCropIntent(uri), 3);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 needs only a non-null Intent, whose data URI is sent on to cropping;
		// resultCode is not checked here.
		if (requestCode == 1 && data != null) {
			// 调用系统的裁剪功能
			Uri uri = data.getData();
			startCrop(uri);
		}

		// Request code 2 needs RESULT_OK and carries no URI, so the image is read from temp.jpg in
		// the app's pictures folder.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			Uri uri = Uri.fromFile(new File(getActivity().getExternalFilesDir(
					Environment.DIRECTORY_PICTURES)
					+ "/temp.jpg"));
			startCrop(uri);
		}

		// The cropped bitmap goes to the current edit popup; if no long press has created one yet,
		// the bitmap is dropped.
		if (requestCode == 3 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap image = extras.getParcelable("data");

				if (shortcutPopup != null) {
					shortcutPopup.setPresetImage(image);
				}
			}
		}
	}
}
