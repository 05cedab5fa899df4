/*
 * Sends a list of timers to several devices on a background thread and then closes the edit
 * activity. doInBackground builds one command for the whole list and picks the builder from the
 * activity's protocolType and deviceType. It sends that command to every address through the
 * shared LedDeviceManager and then waits a second. onPostExecute, on the main thread, dismisses
 * progress, sets result 1 and finishes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;

import java.util.ArrayList;

import smb.util.HexUtil;

final class TimerEditActivitySaveTask extends AsyncTask {
    final TimerEditActivity saveActivity;
    private final ArrayList timerList;
    private final String[] deviceAddresses;

    TimerEditActivitySaveTask(TimerEditActivity timerEditActivity, ArrayList list, String[] addrs) {
        super();
        this.saveActivity = timerEditActivity;
        this.timerList = list;
        this.deviceAddresses = addrs;
    }

    private Boolean saveTimers() {
        byte[] cmd;
        LedDeviceManager manager = LedDeviceManager.getInstance();

        // protocolType is checked before deviceType, so protocol 2 or 1 picks its own builder even
        // for type 37, type 131 or special types. Example: any other protocol value with type 37
        // uses the extended timer command.
        if (this.saveActivity.protocolType == 2) {
            cmd = LegacyCommandBuilder.getTimerListCommand(this.timerList);
            Log.d("LedController", "Set Time:" + HexUtil.toHexString(cmd));
            manager.sendToMany(this.deviceAddresses, cmd);
        } else if (this.saveActivity.protocolType == 1) {
            cmd = ChecksumCommandBuilder.getTimerListChecksum(this.timerList);
            Log.d("LedController", "Set Time:" + HexUtil.toHexString(cmd));
            manager.sendToMany(this.deviceAddresses, cmd);
        } else if (LedDeviceInfo.isSpecialType(this.saveActivity.deviceType) || this.saveActivity.deviceType == 131 || this.saveActivity.deviceType == 37) {
            cmd = LedCommandBuilder.getExtendedTimerListCommand(this.timerList);
            Log.d("LedController", "Set Time:" + HexUtil.toHexString(cmd));
            manager.sendToMany(this.deviceAddresses, cmd);
        } else {
            cmd = LedCommandBuilder.getTimerListCommand(this.timerList);
            Log.d("LedController", "Set Time:" + HexUtil.toHexString(cmd));
            manager.sendToMany(this.deviceAddresses, cmd);
        }
        // This pause delays onPostExecute by a second, so the screen closes only after the wait.
        // An interrupt just ends the pause early.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        // The result is always true, so onPostExecute always takes its finish branch.
        return true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return saveTimers();
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        Boolean result = (Boolean) rawResult;
        this.saveActivity.selfActivity.dismissProgress();
        if (result) {
            this.saveActivity.selfActivity.setResult(1);
            this.saveActivity.selfActivity.finish();
        }
        super.onPostExecute(result);
    }
}
