/*
 * Shows the launch screen and decides, from the current Wi-Fi connection, which screen to open
 * next. searchDevices is the single decision point: it opens an empty device list when there is no
 * usable connection, starts an access-point task when on an LED network, and otherwise runs a
 * network scan whose callback later calls the static open helpers. Those helpers take the activity
 * as an explicit argument, so separate callback and task classes can drive navigation. The scanner
 * and progress timer are shared state: they are stopped before a new search and again in
 * onDestroy.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.AppWidget.DeviceDiscoverManager;
import com.Welrerio.LEDWifiMagicHome.COMM.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.NetworkModuleDao;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.ProgressView;
import com.Welrerio.LEDWifiMagicHome.View.StartScanProgressView;
import com.all.util.Easing;
import com.all.util.WifiHelper;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Timer;

import smb.android.controls.SMBActivityBase;

public class StartActivity extends SMBActivityBase {
	private TextView versionText;
	DeviceDiscover scanner;
	ProgressView progressView;
	StartScanProgressView scanProgressView;
	TextView progressText;
	/**
	 * Scan length in milliseconds; startProgressTimer divides it by 20 to get the tick period, so
	 * 1000 gives a 50 ms tick.
	 */
	int scanDurationMs = 1000;
	/**
	 * Tick counter for the progress timer, reset to zero each time startProgressTimer starts a new
	 * timer.
	 */
	int progressTick = 0;
	private Timer progressTimer;
	/**
	 * Passed through unchanged as the "CustomModeData" extra when openCustomMode opens the device
	 * list.
	 */
	private String customModeData;
	private String customModeName;
	/**
	 * Bound to this activity when the field is initialised, so it exists before onCreate runs.
	 */
	Handler handler = new StartProgressHandler(this);
	/**
	 * Reference to this activity that the static helpers use for contexts and for finish().
	 */
	StartActivity self = this;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 restarts the device search on return; every other result is ignored
		// here before being passed to the superclass.
		switch (requestCode) {
			case 0:
				this.searchDevices();
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_magichome);

		this.scanProgressView = (StartScanProgressView) findViewById(R.id_activity_start.startScanProgressView1);
		this.progressText = (TextView) findViewById(R.id_activity_start.tvProgress);
		this.versionText = (TextView) findViewById(R.id_activity_start.tvVersion);
		// setLayerType exists only from API 11, so older devices skip it; the null check covers
		// layouts without this view.
		if ((Build.VERSION.SDK_INT >= 11) && (this.scanProgressView != null)) {
			this.scanProgressView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (this.versionText != null) {
			this.versionText.setText("V" + App.getInstance().appVersion);
		}

		// The search starts immediately, so the launch screen stays only until a branch in
		// searchDevices opens another activity.
		this.searchDevices();
	}

	@Override
	protected void onDestroy() {
		Log.d("Welrerio", "===========StartActivity onDestroy");
		// Stops any scan and timer so neither keeps running or reporting progress after the
		// activity is gone.
		if (this.scanner != null) {
			this.scanner.abort2();
			this.scanner = null;
		}
		if (this.progressTimer != null) {
			this.progressTimer.cancel();
			this.progressTimer = null;
		}
		super.onDestroy();
	}

	private void searchDevices() {
		LedDeviceManager manager = LedDeviceManager.getInstance();
		if (manager != null) {
			manager.closeAll();
		}
		WifiHelper wifiHelper = new WifiHelper(this);
		if (wifiHelper.isConnected()) {
			String ssid = wifiHelper.getSsid();
			String mac = wifiHelper.getMacAddress().toUpperCase();
			String ip = Easing.intToIp(wifiHelper.getIpAddress());
			if ((ssid == null) || (ssid.isEmpty()) || (mac == null) || (mac.isEmpty()) || (ip == null) || (ip.isEmpty()) || (ip.equalsIgnoreCase("0.0.0.0"))) {
				this.openCustomMode();
			} else {
				// Both conditions are required: an LED network name on a different subnet falls
				// through to the later checks.
				if ((DeviceHelper.isLedNetName(ssid)) && (ip.startsWith("10.10.123."))) {
					Date dateTime = new Date();
					this.progressText.setText(getString(R.string.txt_Loading));
					StartAPModeDirectTask task = new StartAPModeDirectTask(this, ssid, dateTime);
					task.execute();
					this.startProgressTimer();
				} else if (ssid.equals("LEDnetVoiceBox")) {
					Date dateTime = new Date();
					this.progressText.setText(getString(R.string.txt_Loading));
					StartAPModeTask task = new StartAPModeTask(this, dateTime, ssid);
					task.execute();
					this.startProgressTimer();
				} else {
					// Stops widget discovery and any earlier scanner first, so only one discovery
					// runs at a time.
					DeviceDiscoverManager.getInstance().stopDiscover();
					if (this.scanner != null) {
						this.scanner.abort2();
						this.scanner = null;
					}
					DeviceDiscover discover = new DeviceDiscover(wifiHelper.getIpAddress());
					discover.setCallback(new StartDeviceCallback(this, ssid));
					try {
						NetworkModuleDao dao = new NetworkModuleDao(this);
						ArrayList<String> ipAddressList = dao.getIpAddressesBySsid(ssid);
						// IPs stored earlier for this SSID are probed directly; with none stored,
						// a full discovery runs instead.
						if (ipAddressList.size() > 0) {
							discover.discoverDevices(ipAddressList);
						} else {
							discover.discover();
						}
						// The scanner is stored only after discovery has started, so a
						// SocketException leaves the field null.
						this.scanner = discover;
					} catch (SocketException e) {
						// The exit listener is attached so that dismissing the dialog goes through
						// StartExitListener.
						this.showOkDialog("", "Scan device failed! please restart app or reset system and try again.", new StartExitListener(this));
					}
				}
			}
		} else {
			this.openCustomMode();
		}
	}

	/**
	 * Registers the single device with the manager, then opens the device list unless preferences
	 * say this MAC still needs router setup or the module id is "ZJ-Voice001". In those two cases
	 * it opens router setup with the manager's first device and the SSID. This activity finishes
	 * in both cases.
	 */
	static void openDevice(StartActivity activity, DeviceInfo device, String ssid) {
		ArrayList<DeviceInfo> devices = new ArrayList<>();
		devices.add(device);
		LedDeviceManager.create(devices, activity.self, ssid);
		if (!AppPrefs.getInstance().isNeedToSettingToRouter(device.getMac()) && !device.getModuleId().equals("ZJ-Voice001")) {
			Intent intent = new Intent(activity.self, DeviceListActivity.class);
			intent.setAction("FromStartActivity");
			activity.startActivity(intent);
			activity.self.finish();
		} else {
			LedDeviceInfo info = LedDeviceManager.getInstance().getFirstDevice();
			Intent intent = new Intent(activity, SetupAPRouterInitActivity.class);
			intent.putExtra("LedDeviceInfo", info);
			intent.putExtra("CurSSID", ssid);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must be called from a thread
	 * that has one; the device opens after delayMs.
	 */
	static void openDeviceDelayed(StartActivity activity, DeviceInfo device, String ssid, long delayMs) {
		new Handler().postDelayed(new StartDeviceRunnable(activity, device, ssid), delayMs);
	}

	/**
	 * Registers every found device under the SSID and always goes to the device list, with no
	 * router-setup check.
	 */
	static void openDeviceList(StartActivity activity, Collection devices, String ssid) {
		LedDeviceManager.create(devices, activity.self, ssid);
		Intent intent = new Intent(activity.self, DeviceListActivity.class);
		intent.setAction("FromStartActivity");
		activity.startActivity(intent);
		activity.self.finish();
	}

	/**
	 * Only drops the reference; it does not call abort2 on the scanner.
	 */
	static void clearScanner(StartActivity activity) {
		activity.scanner = null;
	}

	private void startProgressTimer() {
		if (this.progressTimer != null) {
			this.progressTimer.cancel();
			this.progressTimer = null;
		}
		// Integer division: 1000 / 20 = 50 ms. Timer.schedule rejects a period of zero, so
		// scanDurationMs must stay at 20 or more.
		int period = this.scanDurationMs / 20;
		this.progressTick = 0;
		this.progressTimer = new Timer();
		APModeTimerTask task = new APModeTimerTask(this, period);
		this.progressTimer.schedule(task, 0L, period);
	}

	/**
	 * Creates the manager with no devices and an empty SSID, so the device list starts empty.
	 */
	private void openCustomMode() {
		LedDeviceManager.create(new ArrayList(), this.self, "");
		Intent intent = new Intent(this.self, DeviceListActivity.class);
		intent.putExtra("CustomModeData", this.customModeData);
		intent.putExtra("CustomModeName", this.customModeName);
		intent.setAction("FromStartActivity");
		this.startActivity(intent);
		this.self.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; back finishes this activity and consumes the event.
		if (keyCode == 4) {
			this.self.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
