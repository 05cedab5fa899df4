package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scan indicator on the start screen: a ring filled clockwise from the top by a fraction 0..1,
 * with a sweep line at the leading edge.
 */
public class StartScanProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public StartScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** fraction is clamped to 0..1. */
    public void setProgress(float fraction) {
        progress = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float stroke = Math.max(2f, Math.min(cx, cy) / 10f);
        float r = Math.min(cx, cy) - stroke;
        if (r <= 0) return;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.argb(60, 255, 255, 255));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        canvas.drawArc(oval, -90f, 360f * progress, false, paint);
        double a = Math.toRadians(360f * progress - 90f);
        paint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
    }
}
