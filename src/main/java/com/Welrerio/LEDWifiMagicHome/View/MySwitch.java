/*
 * Draws an on/off switch as a rounded track 1.75 times as wide as it is high, green when checked
 * and light grey when not, with a white circle at the right end when checked and the left end
 * otherwise. Toggling and the listener call come from CompoundButton; this view only sets its
 * minimum size and paints.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch: a track with a round thumb, right and coloured when checked. A tap toggles it
 * and calls the OnCheckedChangeListener.
 */
public class MySwitch extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(52 * d));
        setMinHeight(Math.round(30 * d));
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track height is the smaller of the padded height and the padded width over 1.75, so
        // the proportion holds in any box; e.g. 100×40 padded space gives h = min(40, 57.1) = 40
        // and w = 70.
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / 1.75f);
        if (h <= 0) return;
        float w = h * 1.75f;
        float left = getPaddingLeft(), top = (getHeight() - h) / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(isChecked() ? Color.rgb(0x4C, 0xAF, 0x50) : Color.LTGRAY);
        canvas.drawRoundRect(track, h / 2f, h / 2f, paint);
        paint.setColor(Color.WHITE);
        // The thumb radius is 40% of the height, leaving a rim of track around it.
        float r = h / 2f - h / 10f;
        canvas.drawCircle(isChecked() ? left + w - h / 2f : left + h / 2f, top + h / 2f, r, paint);
    }
}
