/*
 * Shows saved lighting scenes in a grid and applies, renames, edits, deletes or creates them for
 * the current device addresses. loadScenes reads scenes from the database, sorts them, seeds three
 * bundled scenes when a stored flag is set, appends one blank SceneItem at the end and rebuilds
 * the adapter. The static helpers take the fragment and a grid position and are called from
 * listeners that hold the fragment. Creating a scene is a chain of activity results sharing
 * pendingScene and the temporary files temp.jpg and temp1.jpg: a picture is captured or chosen,
 * cropped, saved under the scene id, named, and finally saved or discarded after SceneActivity
 * returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetail;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetailDao;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItemDao;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.adapter.SceneActionListener;
import com.Welrerio.LEDWifiMagicHome.adapter.SceneAdapter;
import com.all.crop.CropUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import smb.android.controls.SMBFragmentActivity;

public class LEDSceneFragment extends LEDControlFragmentBase {

	LEDSceneFragment self = this;
	private GridView gridView;
	private SceneAdapter adapter;
	ArrayList<SceneItem> scenes;
	/**
	 * Created at construction so it exists before loadScenes hands it to the adapter.
	 */
	SceneActionListener sceneListener = new SceneItemClickListener(this);
	Context context;
	LinearLayout rootLayout;
	/**
	 * Scene being created; set by addScene and read by the results for request codes 1, 4 and 5,
	 * so those results assume addScene ran first.
	 */
	SceneItem pendingScene;

	/**
	 * Starts scene creation with a fresh id and white default color, then offers two photo options
	 * (values 2 and 1) in a popup anchored to the root layout. Without mounted external storage
	 * only a toast is shown, though pendingScene has already been replaced.
	 */
	static void addScene(LEDSceneFragment fragment) {
		fragment.pendingScene = new SceneItem();
		fragment.pendingScene.setSceneUniId(UUID.randomUUID().toString());
		fragment.pendingScene.setDefaultColor(Color.WHITE);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ArrayList<ListValueItem> list = new ArrayList<ListValueItem>();
			list.add(new ListValueItem(2, (String) fragment.context.getText(R.string.scene_profiles_selectedepot)));
			list.add(new ListValueItem(1, (String) fragment.context.getText(R.string.scene_profiles_selectecamera)));
			ActionSheetPopup popup = new ScenePhotoMenuDialog(fragment, fragment.context);
			popup.setItems(list);
			popup.showPopup(fragment.rootLayout);
		} else {
			Toast.makeText(fragment.context, fragment.context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the scene at position to every selected address. Local devices are looked up by
	 * address to get their device id, while for remote control the address itself is the id. A
	 * stored detail with color type 1 sends its color, type 2 sends its warm-white brightness, and
	 * any other type sends nothing; with no stored detail the scene's default color is sent.
	 */
	static void applyScene(LEDSceneFragment fragment, int position) {
		SceneDeviceDetailDao deviceDao = new SceneDeviceDetailDao(fragment.context);
		for (String address : fragment.deviceAddresses) {
			String deviceId = !fragment.isRemoteControl ? LedDeviceManager.getInstance().findDevice(address).getDeviceId() : address;
			SceneDeviceDetail device = deviceDao.findBySceneAndDevice(fragment.scenes.get(position).getSceneUniId(), deviceId);
			if (device != null) {
				if (device.getColorType() == 1) {
					fragment.sendColor(device.getColor(), address);
				} else if (device.getColorType() == 2) {
					// Warm-white only: for types 68 and 84 the RGB channels are 0 and the
					// brightness goes in the fourth argument, e.g. 200 gives getColorCommand(0, 0,
					// 0, 200, ...). Type 20 uses the legacy single-value command instead.
					int warmWhite = device.getWarmBrightness();
					if (!fragment.isRemoteControl) {
						if (fragment.deviceType == 68 || fragment.deviceType == 84) {
							byte[] value = LedCommandBuilder.getColorCommand(0, 0, 0, warmWhite, false);
							LedDeviceManager.getInstance().sendTo(address, value);
						} else if (fragment.deviceType == 20) {
							byte[] value = LegacyCommandBuilder.getValueCommand(warmWhite);
							LedDeviceManager.getInstance().sendTo(address, value);
						}
					} else if (fragment.deviceType == 68 || fragment.deviceType == 84) {
						fragment.sendCommand(LedCommandBuilder.getColorCommand(0, 0, 0, warmWhite, true), address);
					}
				}
			} else {
				fragment.sendColor(fragment.scenes.get(position).getDefaultColor(), address);
			}
		}
	}

	/**
	 * Opens the activity's input dialog prefilled with the current name; SceneNameListener
	 * receives the position so it can update that scene.
	 */
	static void renameScene(LEDSceneFragment fragment, int position) {
		((SMBFragmentActivity) fragment.self.getActivity()).showInputDialog(fragment.getString(R.string.txt_Rename), "",
				fragment.scenes.get(position).getSceneName(), new SceneNameListener(fragment, position));
	}

	/**
	 * Request code 3; onActivityResult reloads the grid only when SceneActivity returns result
	 * code 3 with isBackgroundBitmapChange set.
	 */
	static void editScene(LEDSceneFragment fragment, int position) {
		Intent intent = new Intent(fragment.context, SceneActivity.class);
		intent.putExtra("SceneUniId", fragment.scenes.get(position).getSceneUniId());
		intent.putExtra("SceneName", fragment.scenes.get(position).getSceneName());
		intent.putExtra("DeviceType", fragment.deviceType);
		intent.putExtra("AddressList", fragment.deviceAddresses);
		intent.putExtra("isRemote", fragment.isRemoteControl);
		fragment.startActivityForResult(intent, 3);
	}

	/**
	 * Removes the scene row, its picture file and its per-device details, all keyed by the scene
	 * id, then reloads so adapter positions match the new list.
	 */
	static void deleteScene(LEDSceneFragment fragment, int position) {
		new SceneItemDao(fragment.context).deleteById(fragment.scenes.get(position).getSceneUniId());
		File dir = fragment.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		AppPrefs.getInstance().deleteFile(fragment.scenes.get(position).getSceneUniId(), dir);
		new SceneDeviceDetailDao(fragment.context).deleteByScene(fragment.scenes.get(position).getSceneUniId());
		fragment.loadScenes();
	}

	/**
	 * Requires context and gridView to be set, so onCreateView assigns both before calling it.
	 */
	final void loadScenes() {
		SceneItemDao dao = new SceneItemDao(context);
		scenes = dao.getAllScenes();
		// A null result is treated as an empty list so that seeding and the trailing blank item
		// still work.
		if (scenes == null)
			scenes = new ArrayList<SceneItem>();
		if (scenes.size() > 0) {
			Collections.sort(scenes, new SceneTimeComparator(this));
		} else {
			// Seeding runs only while the flag is set and the list is empty. The flag is cleared
			// only after a successful seed on mounted storage, so a missing-storage case retries
			// on the next load.
			if (AppPrefs.getInstance().getBoolean("LEDSceneFragmentIsInit")) {
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
					// Returning here skips the blank item and adapter setup, leaving the grid's
					// previous adapter in place.
					if (dir == null) {
						Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
						return;
					}
					AssetManager assets = context.getAssets();
					SceneItem item = new SceneItem();
					item.setSceneUniId(UUID.randomUUID().toString());
					item.setDefaultColor(Color.WHITE);
					item.setSceneName("coral");
					item.setDate(new Date(System.currentTimeMillis()));
					scenes.add(item);
					try {
						InputStream is = assets.open("scene1.jpg");
						Bitmap b = BitmapFactory.decodeStream(is);
						is.close();
						AppPrefs.getInstance().saveBitmapJpeg(item.getSceneUniId(), b, dir);
					} catch (IOException e) {
						e.printStackTrace();
					}
					item = new SceneItem();
					item.setSceneUniId(UUID.randomUUID().toString());
					item.setDefaultColor(Color.YELLOW);
					item.setSceneName("dusk");
					item.setDate(new Date(System.currentTimeMillis()));
					scenes.add(item);
					try {
						InputStream is = assets.open("scene2.jpg");
						Bitmap b = BitmapFactory.decodeStream(is);
						is.close();
						AppPrefs.getInstance().saveBitmapJpeg(item.getSceneUniId(), b, dir);
					} catch (IOException e) {
						e.printStackTrace();
					}
					item = new SceneItem();
					item.setSceneUniId(UUID.randomUUID().toString());
					item.setDefaultColor(Color.BLUE);
					item.setSceneName("steppe");
					item.setDate(new Date(System.currentTimeMillis()));
					scenes.add(item);
					try {
						InputStream is = assets.open("scene3.jpg");
						Bitmap b = BitmapFactory.decodeStream(is);
						is.close();
						AppPrefs.getInstance().saveBitmapJpeg(item.getSceneUniId(), b, dir);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The blank item is appended after this loop, so it is never written to the
					// database.
					for (SceneItem i : scenes) {
						dao.save(i);
					}
					AppPrefs.getInstance().clearBoolean("LEDSceneFragmentIsInit");
				} else {
					Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Every grid ends with one blank SceneItem after the real scenes, so positions from the
		// adapter include it.
		scenes.add(new SceneItem());
		adapter = new SceneAdapter(context, sceneListener, scenes);
		gridView.setAdapter(adapter);
	}

	@Override
	public final void handleResponse(byte[] value) {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater layout = LayoutInflater.from(getActivity());
		View view = layout.inflate(R.layout.fragment_scene, null);
		context = getActivity();
		gridView = (GridView) view.findViewById(R.id.fragment_scene_gridView1);
		rootLayout=(LinearLayout) view.findViewById(R.id.fragment_scene_layoutRoot);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Three columns: each is one third of the screen width, e.g. 1080 px gives 360 px.
		gridView.setColumnWidth(metrics.widthPixels / 3);

		loadScenes();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 does not check resultCode; if temp.jpg is absent, openInputStream throws, the
		// exception is printed and nothing further happens.
		if (requestCode == 1) {
			File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			Uri imgUri = Uri.fromFile(f);
			try {
				InputStream in = context.getContentResolver().openInputStream(imgUri);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				try { in.close(); } catch (IOException e) { e.printStackTrace(); }
				// The temporary capture is removed once decoded; the picture persists only under
				// the scene id.
				f.delete();
				File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				AppPrefs.getInstance().saveBitmapJpeg(pendingScene.getSceneUniId(), bitmap, dir);
				Intent intent = new Intent(context, SceneActivity.class);
				intent.putExtra("SceneUniId", pendingScene.getSceneUniId());
				intent.putExtra("SceneName", pendingScene.getSceneName());
				intent.putExtra("AddressList", deviceAddresses);
				intent.putExtra("DeviceType", deviceType);
				intent.putExtra("isRemote", isRemoteControl);
				startActivityForResult(intent, 4);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			Uri imgUri = Uri.fromFile(f);
			File f1 = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
			Uri imgUri1 = Uri.fromFile(f1);
			startActivityForResult(CropUtils.createCropIntent(imgUri, imgUri1), 5);
		} else if (requestCode == 3 && resultCode == 3) {
			boolean isBackgroundBitmapChange = data.getBooleanExtra("isBackgroundBitmapChange", false);
			if (isBackgroundBitmapChange) {
				loadScenes();
			}
		} else if (requestCode == 4 && data != null) {
			boolean isSave = data.getBooleanExtra("isSave", false);
			if (isSave) {
				pendingScene.setDate(new Date(System.currentTimeMillis()));
				SceneItemDao dao = new SceneItemDao(context);
				dao.save(pendingScene);
				loadScenes();
			} else {
				File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				AppPrefs.getInstance().deleteFile(pendingScene.getSceneUniId(), dir);
				pendingScene = null;
			}
		} else if (requestCode == 5) {
			File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			if (f.exists()) {
				f.delete();
			}
			File f1 = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
			Uri imgUri1 = Uri.fromFile(f1);
			try {
				InputStream in = context.getContentResolver().openInputStream(imgUri1);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				try { in.close(); } catch (IOException e) { e.printStackTrace(); }
				f1.delete();
				File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				// The cropped picture is stored under the pending scene id before the name dialog
				// appears, so cancelling the dialog leaves that file in place.
				AppPrefs.getInstance().saveBitmapJpeg(pendingScene.getSceneUniId(), bitmap, dir);
				String title = context.getString(R.string.scene_createScene);
				String message = context.getString(R.string.scene_SceneName);
				String str = context.getString(R.string.scene_newScene);
				EditText et = new EditText(context);
				et.setText(str);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setView(et);

				builder.setPositiveButton(R.string.str_confirm, new SceneNameClickListener(this, et));
				builder.setNegativeButton(R.string.str_cancel, null);
				builder.show();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 25 && data != null) {
			Uri uri = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				String filePath;
				int column_index = cursor.getColumnIndex(filePathColumn[0]);
				filePath = cursor.getString(column_index);
				cursor.close();
				// A missing path ends the flow silently with no crop started.
				if (filePath != null) {
					File f = new File(filePath);
					Uri imgUri = Uri.fromFile(f);
					File f1 = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
					Uri imgUri1 = Uri.fromFile(f1);
					startActivityForResult(CropUtils.createCropIntent(imgUri, imgUri1), 5);
				}
			}
		}
	}

	/**
	 * Splits an ARGB int into channels, e.g. Color.YELLOW gives r 255, g 255, b 0; the warm-white
	 * argument is always 0. Locally, types 68 and 84 use the newer command and type 20 the legacy
	 * one; remotely only 68 and 84 send.
	 */
	private void sendColor(int color, String address) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		if (!isRemoteControl) {
				if (deviceType == 68 || deviceType == 84) {
					byte[]value=LedCommandBuilder.getColorCommand(r, g, b, 0, false);
					LedDeviceManager.getInstance().sendTo(address, value);
				} else if (deviceType == 20) {
					byte[]value=LegacyCommandBuilder.getSettingCommand(r, g, b);
					LedDeviceManager.getInstance().sendTo(address, value);
				}
		} else {
			if (deviceType == 68 || deviceType == 84) {
				sendCommand(LedCommandBuilder.getColorCommand(r, g, b, 0, true), address);
			}
		}
	}

}
