/*
 * Callback for ProgressTimer: it gets a fraction from 0 to 1 while time runs, then a finish call
 * when the timeout passes.
 */
package com.Welrerio.LEDWifiMagicHome.network;

public interface ProgressListener
{
    void onProgress(double progressPercentage);
    void onFinished();
}
