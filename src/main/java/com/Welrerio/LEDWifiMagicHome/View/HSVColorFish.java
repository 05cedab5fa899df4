/*
 * Draws twelve 30° pie slices from a fixed colour table and covers the middle with a white disc of
 * 0.35 of the radius. Only ACTION_UP picks: down claims the gesture, moves are consumed, and
 * release maps the touch angle to a slice number kept in selected, which drawing outlines in
 * black. A release in the hole or beyond the radius leaves the selection as it was.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ring of the 12 fish-tank scenes, scene 1 at the top and the rest clockwise, each segment in its
 * scene's colour (1 and 12 are the built-in modes, drawn grey). Lifting the finger on a segment
 * reports its number; the centre hole reports nothing.
 */
public class HSVColorFish extends View {
    /**
     * Entry i is the colour of scene i + 1; the array needs 12 entries, since the drawing loop
     * indexes it by slice.
     */
    private static final int[] SCENE_COLORS = {
            Color.DKGRAY, Color.rgb(0x80, 0x80, 0xFF), Color.rgb(0xFF, 0x80, 0x80), Color.WHITE,
            Color.rgb(0, 30, 255), Color.GREEN, Color.RED, Color.YELLOW,
            Color.rgb(239, 225, 0), Color.rgb(255, 30, 220), Color.rgb(255, 60, 0), Color.GRAY};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ColorSelectListener listener;
    /**
     * 0 means nothing picked yet and no highlight; otherwise it is 1..12.
     */
    private int selected;

    public HSVColorFish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0) return;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < 12; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(SCENE_COLORS[i]);
            // Canvas angles run clockwise from 3 o'clock, so slice 0 covers −105..−75, centred on
            // −90, the top.
            canvas.drawArc(oval, -105f + i * 30f, 30f, true, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, r / 100f));
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < 12; i++) {
            canvas.drawArc(oval, -105f + i * 30f, 30f, true, paint);
        }
        if (selected > 0) {
            paint.setStrokeWidth(Math.max(3f, r / 30f));
            paint.setColor(Color.BLACK);
            // selected − 1 turns the 1-based scene number back into the slice index for the start
            // angle.
            canvas.drawArc(oval, -105f + (selected - 1) * 30f, 30f, true, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The disc's 0.35 radius matches the dead zone checked in onTouchEvent.
        canvas.drawCircle(cx, cy, r * 0.35f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Claims the gesture at once, so a scrolling parent cannot take it before the release
            // that picks.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // Moves are consumed without effect; other actions, such as cancel, go to the base class.
        if (action != MotionEvent.ACTION_UP) return action == MotionEvent.ACTION_MOVE || super.onTouchEvent(event);
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f, r = radius();
        double d = Math.hypot(dx, dy);
        if (r <= 0 || d < r * 0.35f || d > r) return true;
        // Degrees clockwise from the top, shifted half a segment so scene 1 is centred there.
        double a = (Math.toDegrees(Math.atan2(dy, dx)) + 90.0 + 15.0 + 720.0) % 360.0;
        // Example: a touch straight right gives 0 + 90 + 15 = 105, and 105 / 30 = 3.5 truncates to
        // 3, so scene 4; straight up gives −90 + 105 = 15, so scene 1. The added 720 keeps the sum
        // positive before the modulo.
        selected = (int) (a / 30.0) + 1;
        invalidate();
        if (listener != null) listener.onPickedValue(selected);
        return true;
    }
}
