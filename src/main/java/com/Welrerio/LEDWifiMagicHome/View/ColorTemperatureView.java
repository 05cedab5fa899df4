/*
 * Maps horizontal touches linearly onto 1000..10000 K, rounded to whole kelvin, and draws the
 * track as a gradient through ten precomputed temperature colours, with a thumb filled in the
 * current temperature's colour. Touches and setTemperature go through the same clamp, so
 * temperature always stays in range.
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
 * Horizontal slider of colour temperatures from 1000 K at the left to 10000 K at the right,
 * drawn in their colours. The listener gets the temperature in kelvin while the finger moves
 * and again on release.
 */
public class ColorTemperatureView extends View {
    private static final int MIN_K = 1000, MAX_K = 10000, STOPS = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors = new int[STOPS];
    private ColorTemperatureListener listener;
    /**
     * Before any setTemperature this puts the thumb halfway: (5500 − 1000) / 9000 = 0.5.
     */
    private int temperature = 5500;

    public ColorTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STOPS; i++) {
            // Stop i is 1000 + 9000·i/9 K, one every 1000 K from 1000 to 10000; the integer
            // division is exact since 9000 divides by 9.
            colors[i] = ColorUtils.kelvinToRgb(MIN_K + (MAX_K - MIN_K) * i / (STOPS - 1));
        }
    }

    public void setTemperatureListener(ColorTemperatureListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb without calling the listener; clamped to 1000..10000 K. */
    public void setTemperature(int kelvin) {
        temperature = Math.max(MIN_K, Math.min(MAX_K, kelvin));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2f, left = r, right = getWidth() - r;
        // The track runs between the centres of its two round caps; a view no wider than it is
        // tall has no room and draws nothing.
        if (right <= left) return;
        // A null positions array spreads the ten colours evenly, matching the even kelvin steps
        // they were sampled at.
        paint.setShader(new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP));
        paint.setStrokeWidth(h / 3f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(left, r, right, r, paint);
        paint.setShader(null);
        // Inverse of the touch mapping: 5500 K lands halfway along the track.
        float x = left + (right - left) * (temperature - MIN_K) / (float) (MAX_K - MIN_K);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, r, r * 0.9f, paint);
        paint.setColor(ColorUtils.kelvinToRgb(temperature));
        canvas.drawCircle(x, r, r * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) return true;
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float r = getHeight() / 2f, span = getWidth() - 2 * r;
        if (span <= 0) return false;
        if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        // Example: width 500 and height 50 give r 25 and span 450; a touch at x 250 gives 1000 +
        // round(9000 · 225 / 450) = 5500 K. Touches past the ends give values outside the range,
        // which setTemperature clamps.
        setTemperature(MIN_K + Math.round((MAX_K - MIN_K) * (event.getX() - r) / span));
        if (listener != null) {
            // Release fires only onTemperatureSelected, not also onTemperatureChanged.
            if (action == MotionEvent.ACTION_UP) {
                listener.onTemperatureSelected(temperature);
            } else {
                listener.onTemperatureChanged(temperature);
            }
        }
        return true;
    }
}
