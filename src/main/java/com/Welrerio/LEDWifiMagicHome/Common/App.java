/*
 * Application subclass that, on creation, records the device model, OS release and app version,
 * stores the screen density for the static dp-to-pixel helpers, publishes itself as the static
 * instance and then initialises AppPrefs. dpToPx, dpToPxRounded and getDeviceId2 read static state
 * set in onCreate, so they give real results only after onCreate has run. Before that, density is
 * 1.5 and getInstance returns null.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class App extends Application {
	public String model = "";
	public String androidVersion = "";
	public String appVersion = "";
	public int versionCode = 0;
	public boolean firstRun = true;
	/**
	 * Holds 1.5 until onCreate replaces it with the real display density.
	 */
	private static float density = 1.5f;

	public static float dpToPx(float dp) {
		return density * dp;
	}

	public static float dpToPxRounded(float dp) {
		// The added 0.5 makes a later truncation to int round to nearest. For example, density 1.5
		// and dp 3 give 4.5 + 0.5 = 5.0, which truncates to 5.
		return (density * dp) + 0.5f;
	}

	public static App getInstance() {
		return instance;
	}

	public static String getDeviceId2() {
		TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(TELEPHONY_SERVICE);
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			// No READ_PHONE_STATE, or Android 10+: AppPrefs.init then falls back to a random UUID.
			return null;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void onCreate() {
		this.model = Build.MODEL;
		this.androidVersion = Build.VERSION.RELEASE;
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo("com.Welrerio.LEDWifiMagicHome", 0);
			this.appVersion = pInfo.versionName;
			// If the package lookup fails, appVersion stays empty and versionCode stays 0.
			this.versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		Log.d("Welrerio", "Application onCreate");
		// instance must be set before AppPrefs.init runs, because init reaches getDeviceId2, which
		// goes through getInstance.
		instance = this;
		// 0.75 = ldpi, 1.0= mdpi, 1.5 = hdpi, 2.0 =xhdpi
		density = this.getResources().getDisplayMetrics().density;
		Log.d("Welrerio", "Density:" + density);

		AppPrefs.init(PreferenceManager.getDefaultSharedPreferences(this));

		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		DebugLogger.getInstance().start();
		super.onTerminate();
	}

	static App instance;
}
