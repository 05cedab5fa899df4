/*
 * Plots an orange line from the start level at the left edge to the end level at the right edge of
 * a chart area above a grey baseline, with dots at both ends. It writes the start time at the left
 * below the chart and the computed end time at the right. setValues clamps both levels to 0..255,
 * stores duration, hour and minute as given and asks for a redraw.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Graph of a sunrise/sunset timer: the level (0..255) ramps from the start value at the start
 * time to the end value duration minutes later. The start and end times are written under the
 * line, e.g. 06:30 with 30 minutes shows 06:30 and 07:00.
 */
public class TimeLineChangeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startLevel, endLevel, duration, hour, minute;

    public TimeLineChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValues(int startLevel, int endLevel, int duration, int hour, int minute) {
        this.startLevel = Math.max(0, Math.min(255, startLevel));
        this.endLevel = Math.max(0, Math.min(255, endLevel));
        this.duration = duration;
        this.hour = hour;
        this.minute = minute;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The text size is an eighth of the height, at least 10 px, and a band 1.5 text sizes tall
        // is kept below the chart for the times.
        float text = Math.max(10f, h / 8f);
        float left = getPaddingLeft() + 1, right = w - getPaddingRight() - 1;
        float top = getPaddingTop() + 1, bottom = h - getPaddingBottom() - text * 1.5f;
        // Nothing is drawn when padding and the text band leave no room for the chart.
        if (bottom <= top || right <= left) return;
        paint.setStrokeWidth(Math.max(2f, h / 60f));
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setColor(Color.rgb(0xFF, 0xA0, 0x00));
        // The level maps linearly to height, 0 on the baseline and 255 at the top; 128 on a 255 px
        // chart rises 128 px.
        float y0 = bottom - (bottom - top) * startLevel / 255f;
        float y1 = bottom - (bottom - top) * endLevel / 255f;
        canvas.drawLine(left, y0, right, y1, paint);
        canvas.drawCircle(left, y0, paint.getStrokeWidth() * 2, paint);
        canvas.drawCircle(right, y1, paint.getStrokeWidth() * 2, paint);
        // Adding the duration in minutes and wrapping twice modulo 1440 keeps the end within one
        // day even for a negative sum: 23:30 plus 60 gives 1470 % 1440 = 30, shown as 00:30.
        int end = ((hour * 60 + minute + duration) % 1440 + 1440) % 1440;
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.format(Locale.US, "%02d:%02d", hour, minute), left, h - getPaddingBottom() - text / 3f, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.format(Locale.US, "%02d:%02d", end / 60, end % 60), right, h - getPaddingBottom() - text / 3f, paint);
    }
}
