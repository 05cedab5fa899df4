/*
 * Background part of one discovery run. It resets foundDevices, starts progress ticks and sends
 * UDP probes. It then sleeps on waitLock until ProgressTimerTask signals the timeout or the task
 * is cancelled. On the UI thread it forwards progress and the found devices to DeviceDiscover's
 * callback.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import android.os.AsyncTask;
import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.all.util.NetUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

final class DiscoverTask extends AsyncTask {
    final DeviceDiscover discovery;
    private final boolean inDepth;
    private final ArrayList knownHosts;

    DiscoverTask(DeviceDiscover discovery, boolean inDepth, ArrayList knownHosts) {
        this.discovery = discovery;
        this.inDepth = inDepth;
        this.knownHosts = knownHosts;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Cleared here, before any probe is sent, so this run's results start from an empty map.
        this.discovery.foundDevices.clear();
        long startTime = System.currentTimeMillis();
        this.discovery.timer = new Timer();
        // The progress task is only scheduled in runDiscovery, at 100 ms intervals starting
        // immediately.
        this.discovery.progressTask = new ProgressTimerTask(this, startTime);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        int progress = ((Integer[]) values)[0].intValue();
        super.onProgressUpdate(new Integer[]{Integer.valueOf(progress)});
        if (this.discovery.callback != null) {
            this.discovery.callback.onProgress(progress);
        }
    }

    // Lets the progress timer publish progress from outside the task.
    final void postProgress(Integer[] values) {
        publishProgress(values);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return runDiscovery();
    }

    private Boolean runDiscovery() {
        this.discovery.timer.schedule(this.discovery.progressTask, new Date(), 100);
        String ownIp = NetUtils.getIpAddress(this.discovery.localIp);
        String subnetPrefix = NetUtils.getSubnetPrefix(this.discovery.localIp);
        // Appending 255 to the subnet prefix gives the broadcast target; in-depth mode appends 1
        // to 254 instead.
        String targetIp = subnetPrefix + "255";
        String probe = "HF-A11ASSISTHREAD";
        try {
            this.discovery.socket.send(probe, targetIp);
            Thread.sleep(20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.inDepth) {
            Log.d("LedControl", "DeviceDiscover InDepth:" + this.discovery.timeoutMs);
            // Each subnet host except this device gets its own probe, 10 ms apart, so the sends
            // alone take about 2.5 seconds.
            for (int i = 1; i <= 254; i++) {
                String hostIp = subnetPrefix + String.valueOf(i);
                if (!hostIp.equalsIgnoreCase(ownIp)) {
                    try {
                        Thread.sleep(10);
                        this.discovery.socket.send("HF-A11ASSISTHREAD", hostIp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.d("LedControl", "DeviceDiscover Fast:" + this.discovery.timeoutMs);
            try {
                // Fast mode broadcasts a second time, waits 500 ms, then probes each known host
                // except this device.
                this.discovery.socket.send(probe, targetIp);
                Thread.sleep(500);
                Iterator it = this.knownHosts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    targetIp = (String) it.next();
                    if (!targetIp.equalsIgnoreCase(ownIp)) {
                        this.discovery.socket.send("HF-A11ASSISTHREAD", targetIp);
                        Thread.sleep(10);
                    }
                }
            } catch (Exception e) {
            }
        }
        synchronized (this.discovery.waitLock) {
            try {
                // Waits up to timeoutMs. ProgressTimerTask notifies the lock once elapsed time
                // passes timeoutMs, and cancel(true) interrupts the wait.
                this.discovery.waitLock.wait((long) this.discovery.timeoutMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Boolean finished = null;
        // A cancelled run returns null; AsyncTask then calls onCancelled instead of onPostExecute.
        if (!isCancelled()) {
            finished = Boolean.valueOf(true);
        }
        return finished;
    }

    @Override
    protected final void onPostExecute(Object result) {
        int count;
        super.onPostExecute((Boolean) result);
        // When nothing is found, this counts empty results that come within 50000 ms of the
        // previous one. A second empty run 20 s after the first sets the count to 2, while one 60
        // s later starts again at 1.
        if (this.discovery.foundDevices.size() == 0) {
            AppPrefs appPrefs = AppPrefs.getInstance();
            long lastNotFoundTime = appPrefs.getLastNotFoundTime();
            count = appPrefs.getRecentlyNotFound();
            if (System.currentTimeMillis() - lastNotFoundTime < 50000) {
                count++;
                appPrefs.setRecentlyNotFound(count);
            } else {
                appPrefs.setRecentlyNotFound(1);
            }
            appPrefs.setLastNotFoundTime(System.currentTimeMillis());
        }
        Log.d("LedControl", "Discover task is completed!:" + String.valueOf(this.discovery.foundDevices.size()));
        if (this.discovery.callback != null) {
            this.discovery.callback.onFinished(this.discovery, this.discovery.foundDevices);
        }
        // Clearing the reference lets abort2 skip this finished task.
        this.discovery.discoverTask = null;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        synchronized (this.discovery.waitLock) {
            // Wakes the background wait if it is still sleeping on waitLock.
            this.discovery.waitLock.notify();
        }
    }
}
