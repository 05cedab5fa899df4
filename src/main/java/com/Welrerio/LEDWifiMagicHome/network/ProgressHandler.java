/*
 * Android Handler that turns ProgressTimer's messages into listener calls on the thread whose
 * looper it belongs to. Message code 0 reports arg1 percent as a fraction, code 2 reports
 * completion, and other codes are ignored.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{
    final ProgressTimer owner;

    ProgressHandler(ProgressTimer owner)
    {
        // The no-argument constructor binds to the creating thread's looper, so ProgressTimer must
        // be built on a thread that has one.
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message)
    {
        double progress;
        switch (message.what)
        {
            case 0:
                // Converts a percentage into a fraction; for example, arg1 45 gives 0.45.
                progress = message.arg1 / 100.0F;
                // A timer with no listener still runs, and its messages are dropped.
                if (owner.listener != null)
                {
                    owner.listener.onProgress(progress);
                }
                break;
            case 2:
                if (owner.listener != null)
                {
                    owner.listener.onFinished();
                }
                break;
        }
    }
}
