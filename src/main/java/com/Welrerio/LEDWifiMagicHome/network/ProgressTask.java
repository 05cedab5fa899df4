/*
 * Timer task that compares the time since startTime with the owner's timeout on each run. It posts
 * the completed percentage or, once the timeout has passed, cancels the timer and posts the
 * finish.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import java.util.TimerTask;

final class ProgressTask extends TimerTask
{
    final ProgressTimer owner;

    ProgressTask(ProgressTimer owner, long startTime)
    {
        super();
        this.owner = owner;
        this.startTime = startTime;
    }
    private final long startTime;

    @Override
    public final void run()
    {
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed <= owner.timeoutMs)
        {
            // The int cast rounds down: 9000 of 18000 ms gives 50 and 17990 gives 99.
            int percentageCompleted = (int) (elapsed * 100f / owner.timeoutMs);
            owner.postProgress(percentageCompleted);
        }
        else
        {
            try
            {
                // Cancelling from inside the running task stops any further runs, so the finish is
                // posted once per start.
                owner.timer.cancel();
            }
            catch (Exception ex)
            {
            }
            owner.postFinished();
        }
    }
    long elapsed;
}
