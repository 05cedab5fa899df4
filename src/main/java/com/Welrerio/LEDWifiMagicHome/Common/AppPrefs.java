/*
 * Singleton over one SharedPreferences store, created once by init and fetched with getInstance,
 * offering typed getters and setters for app settings. Many keys are built by joining a model name
 * or an int hashcode with a fixed label, so each model, shortcut or profile gets its own entries.
 * Every preference write ends with commit, which saves synchronously. Each getter supplies its own
 * default when a key is absent. The static bitmap helpers read and write files in a caller-given
 * directory and never touch the preferences.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.UUID;

public final class AppPrefs {

	/**
	 * Serialises the object with Java serialization, Base64-encodes the bytes and stores the text
	 * under RememberWifiInfo. An IOException skips the write and leaves any earlier value in
	 * place.
	 */
	public void saveWifiInfo(WifiInfo wi) {
		String wim64 = "";
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(wi);
			wim64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(bo.toByteArray()));
			Editor editor = this.prefs.edit();
			editor.putString("RememberWifiInfo", wim64);
			editor.commit();
		} catch (IOException e) {
		}
		Log.d("Welrerio", "\u5b58\u50a8\u6210\u529f");
	}

	public String getDeviceUniId() {
		return prefs.getString("DeviceUniID", "");
	}

	public boolean isFirst(String modelName) {
		// The key is the model name followed by isFirst; for example, ZJ002 gives ZJ002isFirst. A
		// model that was never marked returns true. String.valueOf turns a null name into the text
		// null.
		boolean result = prefs.getBoolean(String.valueOf(modelName) + "isFirst", true);
		return result;
	}

	public void setNotFirst(String modelName) {
		Editor editor = prefs.edit();
		editor.putBoolean(String.valueOf(modelName) + "isFirst", false);
		editor.commit();
	}

	public void setInt(String key, int value) {
		Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();

	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void setString(String key, String val) {
		Editor editor = prefs.edit();
		editor.putString(key, val);
		editor.commit();

	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void setFloat(String key, float value) {
		Editor editor = prefs.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * Returns -1 when the key is missing, so a stored -1 cannot be told apart from an absent key.
	 */
	public float getFloat(String key) {
		float result = prefs.getFloat(key, -1f);
		return result;
	}

	public void setNeedToSettingToRouter(String modelName, boolean need) {
		Editor editor = prefs.edit();
		editor.putBoolean(String.valueOf(modelName) + "NeedToSettingToRouter", need);
		editor.commit();
	}

	public boolean isNeedToSettingToRouter(String modelName) {
		// Defaults to true, so a model counts as needing router setup until false is stored for
		// it.
		return prefs.getBoolean(String.valueOf(modelName) + "NeedToSettingToRouter", true);
	}

	public void setRememberWifiPassword(String modelName, String pw) {
		Editor editor = prefs.edit();
		editor.putString(String.valueOf(modelName) + "RememberWifiPassword", pw);
		editor.commit();

	}

	public String getRememberWifiPassword(String modelName) {
		return prefs.getString(String.valueOf(modelName) + "RememberWifiPassword", "");
	}

	public void setWiringType(String modelName, int wiringType) {
		Editor editor = prefs.edit();
		editor.putInt(String.valueOf(modelName) + "WiringType", wiringType);
		editor.commit();

	}

	public int getWiringType(String modelName) {
		// Returns -1 when no wiring type has been saved for this model.
		return prefs.getInt(String.valueOf(modelName) + "WiringType", -1);
	}

	public void setMacphoneCorrection(int value) {
		Editor editor = prefs.edit();
		editor.putInt("MacphoneCorrection", value);
		editor.commit();

	}

	public int getMacphoneCorrection() {
		return prefs.getInt("MacphoneCorrection", -1);
	}

	public void setLastNotFoundTime(long time_millis) {
		Editor editor = prefs.edit();
		editor.putLong("LastNotFoundTimeMillis", time_millis);
		editor.commit();

	}

	public long getLastNotFoundTime() {
		// Returns 0 when no time has been stored.
		return prefs.getLong("LastNotFoundTimeMillis", 0);
	}

	public void setRecentlyNotFound(int count) {
		Editor editor = prefs.edit();
		editor.putInt("RecentlyNotFound", count);
		editor.commit();

	}

	public int getRecentlyNotFound() {
		return prefs.getInt("RecentlyNotFound", 0);
	}

	/**
	 * Writes false instead of removing the key. getBoolean defaults to true, so removing the key
	 * would turn the flag back on.
	 */
	public void clearBoolean(String key) {
		Editor editor = prefs.edit();
		editor.putBoolean(key, false);
		editor.commit();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, true);
	}

	/**
	 * Returns null when directory is null. BitmapFactory.decodeFile also returns null when the
	 * file is missing or cannot be decoded.
	 */
	public static Bitmap loadBitmapByName(String filename, File directory) {
		if (directory == null) {
			return null;
		}
		File f = new File(directory, filename);
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}

	/**
	 * Creates the directory if needed, replaces any existing file and writes JPEG at quality 100.
	 * A null bitmap or directory writes nothing, and I/O errors are printed and swallowed.
	 */
	public static void saveBitmapJpeg(String filename, Bitmap bmp, File directory) {
		if (bmp != null && directory != null) {
			FileOutputStream fos;
			try {
				if (!directory.exists()) {
					directory.mkdirs();
				}
				File file = new File(directory, filename);
				if (file.exists()) {
					file.delete();
				}
				fos = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean deleteFile(String filename, File directory) {
		if (directory == null) {
			return false;
		}
		boolean result = false;
		File file = new File(directory, filename);
		// Returns false if the file did not exist or could not be removed.
		result = file.delete();
		return result;
	}

	/**
	 * The id in decimal is the file name, so 42 reads the file named 42. Pair this with
	 * saveBitmapPng, which writes under the same name.
	 */
	public static Bitmap loadBitmapById(int name, File directory) {
		File f = new File(directory, String.valueOf(name));
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}

	/**
	 * Same steps as saveBitmapJpeg, but in PNG, which is lossless, so Android ignores the quality
	 * value of 90.
	 */
	public static void saveBitmapPng(int name, Bitmap bmp, File directory) {
		if (bmp != null) {
			FileOutputStream fos;
			try {
				if (!directory.exists()) {
					directory.mkdirs();
				}
				File file = new File(directory, String.valueOf(name));
				if (file.exists()) {
					file.delete();
				}
				fos = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCctShortcutCustomName(int hashcode, String name) {
		Editor editor = prefs.edit();
		editor.putString("CCTShortcutCustomName_" + String.valueOf(hashcode), name);
		editor.commit();
	}

	public String getCctShortcutCustomName(int hashcode) {
		return prefs.getString("CCTShortcutCustomName_" + String.valueOf(hashcode), "");
	}

	/**
	 * Both values go into one commit, so warm and cool for a hashcode are saved together. Their
	 * getters return -1 when unset.
	 */
	public void setCctShortcutValues(int hashcode, float WarmValue, float CoolValue) {
		Editor editor = prefs.edit();
		editor.putFloat("CCTShortcutWarmValue_" + String.valueOf(hashcode), WarmValue);
		editor.putFloat("CCTShortcutCoolValue_" + String.valueOf(hashcode), CoolValue);
		editor.commit();
	}

	public float getCctShortcutWarmValue(int hashcode) {
		return prefs.getFloat("CCTShortcutWarmValue_" + String.valueOf(hashcode), -1f);
	}

	public float getCctShortcutCoolValue(int hashcode) {
		return prefs.getFloat("CCTShortcutCoolValue_" + String.valueOf(hashcode), -1f);
	}

	public void setCctProfileCustomName(int hashcode, String name) {
		Editor editor = prefs.edit();
		editor.putString("CCTProfilesLightCustomName_" + String.valueOf(hashcode), name);
		editor.commit();
	}

	public String getCctProfileCustomName(int hashcode) {
		return prefs.getString("CCTProfilesLightCustomName_" + String.valueOf(hashcode), "");
	}

	// A value of -1 leaves the stored value unchanged
	public void setCctProfileValues(int hashcode, int WarmValue, int CoolValue, int LuminanceValue, int MinuteValue, int SpeedValue) {
		Editor editor = prefs.edit();

		// Only the present values are written, all in one commit. For example, (h, 40, -1, 80, -1,
		// -1) updates warm and luminance for h and leaves the other three as they were.
		if (WarmValue != -1)
			editor.putInt("CCTProfilesLightWarmValue_" + String.valueOf(hashcode), WarmValue);
		if (CoolValue != -1)
			editor.putInt("CCTProfilesLightCoolValue_" + String.valueOf(hashcode), CoolValue);
		if (LuminanceValue != -1)
			editor.putInt("CCTProfilesLightLuminanceValue_" + String.valueOf(hashcode), LuminanceValue);
		if (MinuteValue != -1)
			editor.putInt("CCTProfilesLightMinuteValue_" + String.valueOf(hashcode), MinuteValue);
		if (SpeedValue != -1)
			editor.putInt("CCTProfilesLightSpeedValue_" + String.valueOf(hashcode), SpeedValue);
		editor.commit();

	}

	public int getCctProfileWarmValue(int hashcode) {
		return prefs.getInt("CCTProfilesLightWarmValue_" + String.valueOf(hashcode), -1);
	}

	public int getCctProfileCoolValue(int hashcode) {
		return prefs.getInt("CCTProfilesLightCoolValue_" + String.valueOf(hashcode), -1);
	}

	public int getCctProfileSpeedValue(int hashcode) {
		return prefs.getInt("CCTProfilesLightSpeedValue_" + String.valueOf(hashcode), -1);
	}

	public int getCctProfileMinuteValue(int hashcode) {
		return prefs.getInt("CCTProfilesLightMinuteValue_" + String.valueOf(hashcode), -1);
	}

	public int getCctProfileLuminanceValue(int hashcode) {
		// Unlike the other profile getters, luminance defaults to 100 rather than -1 when unset.
		return prefs.getInt("CCTProfilesLightLuminanceValue_" + String.valueOf(hashcode), 100);
	}

	public void setAquariumColor(int hashcode, int color) {
		Editor editor = prefs.edit();
		editor.putInt("AquariumCustomColor_" + String.valueOf(hashcode), color);
		editor.commit();
	}

	public int getAquariumColor(int hashcode, int deafultColor) {
		return prefs.getInt("AquariumCustomColor_" + String.valueOf(hashcode), deafultColor);
	}

	public AppPrefs() {

	}

	/**
	 * Guards init so that concurrent callers create one instance and store one device id.
	 */
	private static Object lock = new Object();

	/**
	 * Returns null until init has run.
	 */
	public static AppPrefs getInstance() {
		return instance;
	}

	private static AppPrefs instance;

	/**
	 * Only the first call keeps the given preferences. Later calls return the existing instance
	 * and ignore their argument.
	 */
	public static AppPrefs init(SharedPreferences prefs) {
		synchronized (lock) {
			if (instance == null) {
				instance = new AppPrefs();
				instance.prefs = prefs;
				// Store a device id once, falling back to a random UUID
				if (!instance.prefs.contains("DeviceUniID")) {
					// Reads the telephony id through App.getInstance, so App.instance must already
					// be set when this runs.
					String id = App.getDeviceId2();
					if (id == null) {
						id = UUID.randomUUID().toString();
					}
					Editor editor = instance.prefs.edit();
					editor.putString("DeviceUniID", id);
					editor.commit();
				}
			}
		}
		return instance;
	}

	/**
	 * Package-private, and set only inside init.
	 */
	SharedPreferences prefs;
}
