/*
 * Reports progress through a fixed time span. start or startWithTimeout schedules a ProgressTask
 * every 200 ms, and the task posts percentages, then a finish, through ProgressHandler to the
 * listener. The handler is created along with the timer, so listener calls run on that thread's
 * looper.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.Timer;

public final class ProgressTimer
{
    public final void start()
    {
        startWithTimeout(18000);
    }

    public final void startWithTimeout(int ms)
    {
        // Cancels any earlier timer so that a restart never leaves two tasks posting progress.
        stop();
        timeoutMs = ms;
        timer = new Timer();
        long startTime = System.currentTimeMillis();
        // The first run is immediate, so the listener gets about 0 percent right away, then an
        // update every 200 ms.
        timer.schedule(new ProgressTask(this, startTime), new Date(), 200);
    }

    ProgressListener listener;

    public final void setListener(ProgressListener listener)
    {
        this.listener = listener;
    }

    Timer timer;
    int timeoutMs = 18000;

    /**
     * A stopped timer posts nothing more, so onFinished is not called after stop.
     */
    public final void stop()
    {
        if (timer != null)
        {
            timer.cancel();
        }
    }

    private Handler handler = new ProgressHandler(this);

    public final void postProgress(int percentageCompleted)
    {
        Message message = handler.obtainMessage(0);
        message.arg1 = percentageCompleted;
        handler.sendMessage(message);
    }

    public final void postFinished()
    {
        Message message = handler.obtainMessage(2);
        handler.sendMessage(message);
    }
}
