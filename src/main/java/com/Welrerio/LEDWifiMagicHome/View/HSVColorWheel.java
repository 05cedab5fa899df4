package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue/saturation wheel. The angle of a touch (clockwise from the right, red at 0) is the hue and
 * its distance from the centre over the radius is the saturation; the value is always 1. The
 * listener gets each colour while the finger moves and the last one again on release.
 */
public class HSVColorWheel extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 0f, 1f};
    private ColorSelectListener2 listener;

    public HSVColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the marker to the colour's hue and saturation; its brightness is ignored. */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        invalidate();
    }

    public void setColorSelectListener(ColorSelectListener2 listener) {
        this.listener = listener;
    }

    /** Reports a picked colour; last is true on release. */
    void onPicked(int color, boolean last) {
        if (listener == null) return;
        if (last) {
            listener.onColorConfirmed(color);
        } else {
            listener.onColorSelected(color);
        }
    }

    float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** Draws the wheel itself; the marker is drawn over it. */
    void drawWheel(Canvas canvas, float cx, float cy, float r) {
        paint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        if (r <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        drawWheel(canvas, cx, cy, r);
        double a = Math.toRadians(hsv[0]);
        float mx = cx + (float) (Math.cos(a) * hsv[1] * r), my = cy + (float) (Math.sin(a) * hsv[1] * r);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.HSVToColor(hsv));
        canvas.drawCircle(mx, my, r / 12f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, r / 60f));
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(mx, my, r / 12f, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) return true;
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float r = radius();
        if (r <= 0) return false;
        if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        hsv[2] = 1f;
        invalidate();
        onPicked(Color.HSVToColor(hsv), action == MotionEvent.ACTION_UP);
        return true;
    }
}
