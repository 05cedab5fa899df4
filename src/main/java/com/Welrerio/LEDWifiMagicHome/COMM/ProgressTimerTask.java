/*
 * Timer tick for a discovery run. It reports elapsed time as a percentage of timeoutMs, and once
 * timeoutMs has passed it stops the timer and wakes the waiting DiscoverTask.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    long elapsed;
    final DiscoverTask task;
    private final long startTime;

    ProgressTimerTask(DiscoverTask task, long startTime) {
        this.task = task;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        this.elapsed = System.currentTimeMillis() - this.startTime;
        // The tick that first exceeds timeoutMs reports no progress.
        if (this.elapsed <= ((long) this.task.discovery.timeoutMs)) {
            // With timeoutMs 3000 and elapsed 1500, this gives 50.
            this.task.postProgress(new Integer[]{Integer.valueOf((int) ((100.0f * ((float) this.elapsed)) / ((float) this.task.discovery.timeoutMs)))});
            return;
        }
        try {
            this.task.discovery.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (this.task.discovery.waitLock) {
            this.task.discovery.waitLock.notify();
        }
    }
}
