/*
 * Turns horizontal touches into a position along a rounded track and paints that track as a
 * gradient between two fixed colour temperatures, with a thumb whose inner dot shows the
 * temperature at its position. Touch handling and setTemperature both write the one clamped
 * position field, so the drawing follows the last value from either. Callers get the 0..1
 * position, not kelvin, and map it themselves.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import smb.android.color.ColorUtils;

/**
 * Horizontal colour temperature slider read as a position 0..1, drawn from the 2800 K colour at
 * the left to the 6500 K colour at the right. The callback gets the position while the finger
 * moves and again on release.
 */
public class CCTTemperatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorTemperatureCallback callback;
    /**
     * Starts at the middle of the track, which gives the thumb the colour of 4650 K (2800 + 3700 ×
     * 0.5).
     */
    private float position = 0.5f;

    public CCTTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTemperatureCallback(ColorTemperatureCallback callback) {
        this.callback = callback;
    }

    /** Moves the thumb without calling back; clamped to 0..1. */
    public void setTemperature(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is inset by half the height at each end so the round caps and the thumb, of
        // radius 0.9 r, stay inside the view.
        float h = getHeight(), r = h / 2f, left = r, right = getWidth() - r;
        // A view no wider than it is tall has no track length, so nothing is drawn.
        if (right <= left) return;
        paint.setShader(new LinearGradient(left, 0, right, 0, ColorUtils.kelvinToRgb(2800), ColorUtils.kelvinToRgb(6500), Shader.TileMode.CLAMP));
        paint.setStrokeWidth(h / 3f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(left, r, right, r, paint);
        paint.setShader(null);
        float x = left + (right - left) * position;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, r, r * 0.9f, paint);
        // 3700 is the 6500 − 2800 span, so the dot matches the gradient under it: position 0.25
        // gives 3725 K.
        paint.setColor(ColorUtils.kelvinToRgb((int) (2800 + 3700 * position)));
        canvas.drawCircle(x, r, r * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A cancelled gesture is consumed without a callback, and the thumb stays at the last
        // moved position.
        if (action == MotionEvent.ACTION_CANCEL) return true;
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        // span is the usable track length: x equal to r maps to 0 and x equal to width − r maps to
        // 1; values beyond are clamped by setTemperature.
        float r = getHeight() / 2f, span = getWidth() - 2 * r;
        if (span <= 0) return false;
        if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        setTemperature((event.getX() - r) / span);
        if (callback != null) {
            // Release reports only through onTemperatureChangeEnd, not also through
            // onTemperatureChanged.
            if (action == MotionEvent.ACTION_UP) {
                callback.onTemperatureChangeEnd(position);
            } else {
                callback.onTemperatureChanged(position);
            }
        }
        return true;
    }
}
