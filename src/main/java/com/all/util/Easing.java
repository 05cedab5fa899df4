package com.all.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Small value helpers: IPv4 int to text, a cubic easing curve and a duration label.
 */
public final class Easing {

    /** IPv4 int in WifiInfo order to "a.b.c.d". */
    public static String intToIp(int ip) {
        return NetUtils.getIpAddress(ip);
    }

    public static String formatIpAddress(int ip) {
        return intToIp(ip);
    }

    /**
     * Cubic Bezier from start to end with the inner control values c1 and c2, at t in 0..1 (t is
     * clamped). ease(0, 1, 0.36, 0.9, t) rises fast and levels off towards 1.
     */
    public static float ease(float start, float end, float c1, float c2, float t) {
        if (t < 0f) {
            t = 0f;
        } else if (t > 1f) {
            t = 1f;
        }
        float u = 1f - t;
        return u * u * u * start + 3f * u * u * t * c1 + 3f * u * t * t * c2 + t * t * t * end;
    }

    /**
     * Seconds as elapsed-time text in the current locale: "MM:SS", or "H:MM:SS" from one hour on.
     */
    public static String formatDuration(int seconds, Context context) {
        return DateUtils.formatElapsedTime(seconds);
    }

    public static String formatSeconds(int seconds, Context context) {
        return formatDuration(seconds, context);
    }
}
