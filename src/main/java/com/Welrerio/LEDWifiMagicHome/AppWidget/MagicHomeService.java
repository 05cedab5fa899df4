/*
 * Background service that carries out the widget's button actions. The intent's action picks power
 * on, power off or a device search; the power paths send a frame to every module saved for the
 * current network, each over its own async request whose callback writes the frame and closes.
 * Nothing can bind to it, and it returns not-sticky, so a killed instance is not restarted until a
 * new start arrives.
 */
package com.Welrerio.LEDWifiMagicHome.AppWidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.AsyncCommandRequest;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Data.NetworkModule;
import com.Welrerio.LEDWifiMagicHome.Data.NetworkModuleDao;
import com.Welrerio.LEDWifiMagicHome.R;
import com.all.util.WifiHelper;

import java.util.List;

public class MagicHomeService extends Service {
    MagicHomeService self = this;

    /* Called by method: onStartCommand */

    private void powerOn() {
        // Power on is skipped with a short toast when Wi-Fi is off; otherwise every module saved
        // for the connected network gets the on frame.
        WifiHelper wifiHelper = new WifiHelper(this);
        if (!wifiHelper.isWifiConnected()) {
            Toast.makeText(this, getString(R.string.Power_on_failed_WiFi_on), Toast.LENGTH_SHORT).show();
        } else {
            List<NetworkModule> modules = new NetworkModuleDao(this).findBySsid(wifiHelper.getSsid());
            for (NetworkModule module : modules) {
                // The frame format follows the model type from the module id: type 3 uses the LED
                // builder, type 1 the checksum builder, and any other type the legacy builder.
                int type = DeviceHelper.getModelType(module.getModuleId());
                byte[] busy = (type == 3 ? LedCommandBuilder.getPowerCommand(true, false) : (type == 1 ? ChecksumCommandBuilder.getPowerChecksumCommand(true) : LegacyCommandBuilder.getPowerCommand(true)));
                // Each module gets its own request; the frame is handed to PowerOnSender, which
                // writes it when the request reports completion.
                new AsyncCommandRequest(module.getIpAddress()).startAsync(new PowerOnSender(this, busy));
            }
        }
    }

    /* Called by method: onStartCommand */

    private void powerOff() {
        // Same flow as powerOn, with each builder asked for the off frame and PowerOffSender doing
        // the send.
        WifiHelper wifiHelper = new WifiHelper(this);
        if (!wifiHelper.isWifiConnected()) {
            Toast.makeText(this, getString(R.string.Power_off_failed_WiFi_on), Toast.LENGTH_SHORT).show();
        } else {
            List<NetworkModule> modules = new NetworkModuleDao(this).findBySsid(wifiHelper.getSsid());
            for (NetworkModule module : modules) {
                int type = DeviceHelper.getModelType(module.getModuleId());
                byte[] busy = (type == 3 ? LedCommandBuilder.getPowerCommand(false, false) : (type == 1 ? ChecksumCommandBuilder.getPowerChecksumCommand(false) : LegacyCommandBuilder.getPowerCommand(false)));
                new AsyncCommandRequest(module.getIpAddress()).startAsync(new PowerOffSender(this, busy));
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service only runs through startService.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("Welrerio", "MagicHomeService onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d("Welrerio", "SMBService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            Log.d("Welrerio", "SMBService onStartCommand----" + Thread.currentThread().getName() + "intent.getAction():" + intent.getAction());
            // Actions are matched ignoring case; an intent with no action makes this call throw a
            // NullPointerException.
            if (action.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.OPEN")) {
                powerOn();
            } else {
                // The close and discover checks are separate ifs, but one action string can match
                // only one of them.
                if (action.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.CLOSE")) {
                    powerOff();
                }
                if (action.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.Discover")) {
                    // The search goes through the shared singleton, so a new request replaces any
                    // search still running.
                    DeviceDiscoverManager dh = DeviceDiscoverManager.getInstance();
                    dh.startDiscover();
                }
            }
        } else
            Log.d("Welrerio", "SMBService onStartCommand----null");
        // Not-sticky: after the process is killed the system does not restart the service with a
        // null intent.
        return Service.START_NOT_STICKY;
    }


}
