/*
 * Supplies max + 1 rows numbered from 0. Each row is written with String.format and the given
 * pattern when there is one, so "%02d" turns 5 into 05, and with String.valueOf otherwise.
 */
package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import android.content.Context;

/**
 * Wheel items 0..max, written with a format such as "%02d" (05) or plainly.
 */
public class NumericWheelAdapter extends WheelTextAdapter {
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int max) {
        this(context, max, null);
    }

    public NumericWheelAdapter(Context context, int max, String format) {
        super(context);
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // String.format here uses the default locale's digits.
        return format == null ? String.valueOf(index) : String.format(format, index);
    }
}
