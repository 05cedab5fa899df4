/*
 * Turns the direction of a touch from the view centre into a whole-degree angle clockwise from the
 * top, stores it through setAngle so it lands in 0..359, and redraws an orange marker at that
 * angle on a sweep-gradient ring. Only the direction counts: a touch anywhere in the view, inside
 * or outside the ring, sets the angle.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dial ring read as an angle in degrees, 0..359 clockwise from the top. The ring shades from dark
 * at 0 to full at 180 and back to dark, as callers read 0..180 as rising and 180..360 as falling.
 * The listener gets the angle while the finger moves and again on release.
 */
public class HSVBrightnessWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private DialListener listener;
    /**
     * Starts at 0, the top; after setAngle it is always 0..359.
     */
    private int angle;

    public HSVBrightnessWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Moves the marker without calling the listener; the angle is taken modulo 360. */
    public void setAngle(int degree) {
        // The double modulo wraps negatives too: −30 gives 330, and 370 gives 10.
        angle = ((degree % 360) + 360) % 360;
        invalidate();
    }

    public void setOnAngleChangeListener(DialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The ring is a fifth of the radius thick and is stroked on a circle of radius r − ring/2,
        // so its outer edge meets the padded bounds.
        float ring = r / 5f;
        // Holds only when r is 0 or less, i.e. no room to draw.
        if (r <= ring) return;
        SweepGradient shader = new SweepGradient(cx, cy, new int[]{Color.BLACK, Color.WHITE, Color.BLACK}, null);
        // A SweepGradient starts at 3 o'clock; rotating it by −90° puts black at the top, so the
        // shade follows the angle scale and is brightest at 180, the bottom.
        matrix.setRotate(-90f, cx, cy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        paint.setStrokeWidth(ring);
        canvas.drawCircle(cx, cy, r - ring / 2f, paint);
        paint.setShader(null);
        paint.setStrokeWidth(Math.max(2f, ring / 8f));
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r - ring / 2f, paint);
        // Subtracting 90 turns the clockwise-from-top angle back into the canvas angle from the
        // right used by cos and sin, where y grows downward.
        double a = Math.toRadians(angle - 90);
        float mx = cx + (float) (Math.cos(a) * (r - ring / 2f)), my = cy + (float) (Math.sin(a) * (r - ring / 2f));
        paint.setColor(Color.rgb(0xFF, 0xA0, 0x00));
        canvas.drawCircle(mx, my, ring / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) return true;
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        // atan2 gives −180..180 with 0 at the right and positive values downward, clockwise on
        // screen; adding 90 moves zero to the top and setAngle wraps the rest. A touch straight
        // left gives 180 + 90 = 270, and straight up gives −90 + 90 = 0.
        setAngle((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))) + 90);
        if (listener != null) {
            if (action == MotionEvent.ACTION_UP) {
                // Release fires only onAngleReleased, not also onAngleChanged.
                listener.onAngleReleased(angle);
            } else {
                listener.onAngleChanged(angle);
            }
        }
        return true;
    }
}
