package com.Welrerio.LEDWifiMagicHome.Record;

/**
 * Told the colour sent and the sound level (0..1) it came from, on the main thread.
 */
public interface AnimationListener {
    void onAnimationProgress(int color, float level);
}
