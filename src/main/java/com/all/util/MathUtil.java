package com.all.util;

/**
 * Number helpers.
 */
public final class MathUtil {

    /** Maps value linearly from srcMin..srcMax onto dstMin..dstMax. */
    public static float mapRange(float srcMin, float srcMax, float dstMin, float dstMax, float value) {
        return dstMin + (value - srcMin) * (dstMax - dstMin) / (srcMax - srcMin);
    }
}
