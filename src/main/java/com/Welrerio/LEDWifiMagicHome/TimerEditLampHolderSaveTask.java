/*
 * Sends the lamp holder timer list to all the given devices in the background and then closes the
 * edit activity. Unlike the other timer save tasks, it always uses the standard timer list
 * command, whatever the protocol or device type.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;

import java.util.ArrayList;

import smb.util.HexUtil;

final class TimerEditLampHolderSaveTask extends AsyncTask {
    final TimerEditLampHolderActivity saveActivity;
    private final ArrayList timerList;
    private final String[] deviceAddresses;

    TimerEditLampHolderSaveTask(TimerEditLampHolderActivity timerEditLampHolderActivity, ArrayList list, String[] addrs) {
        super();
        this.saveActivity = timerEditLampHolderActivity;
        this.timerList = list;
        this.deviceAddresses = addrs;
    }

    private Boolean saveTimers() {
        LedDeviceManager manager = LedDeviceManager.getInstance();
        byte[] cmd = LedCommandBuilder.getTimerListCommand(this.timerList);
        Log.d("LedController", "Set Time:" + HexUtil.toHexString(cmd));
        manager.sendToMany(this.deviceAddresses, cmd);
        // The one-second wait delays onPostExecute, and an interrupt only ends it early.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return saveTimers();
    }

    @Override
    protected final void onPostExecute(Object value) {
        Boolean result = (Boolean) value;
        this.saveActivity.self.dismissProgress();
        // saveTimers always returns true, so this branch always sets result 1 and finishes the
        // activity.
        if (result) {
            this.saveActivity.self.setResult(1);
            this.saveActivity.self.finish();
        }
        super.onPostExecute(result);
    }
}
