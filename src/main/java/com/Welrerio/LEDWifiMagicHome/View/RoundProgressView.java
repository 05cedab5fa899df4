/*
 * Draws a light grey ring with a blue arc over it that starts at the top and sweeps clockwise by
 * the stored fraction, then calls drawCentre to fill the middle. drawCentre may be overridden, and
 * the paint and progress are protected so an override can reuse them; when it runs, the paint is
 * still in stroke style and blue.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: an arc filled clockwise from the top by a fraction 0..1, with the percent in
 * the middle, e.g. 0.45 shows "45%".
 */
public class RoundProgressView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    protected float progress;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** fraction is clamped to 0..1. */
    public void setProgress(float fraction) {
        progress = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The stroke is an eighth of the smaller half-size but at least 2 px, and the radius is
        // pulled in by it; e.g. 200×200 gives stroke 12.5 and r 87.5.
        float stroke = Math.max(2f, Math.min(cx, cy) / 8f);
        float r = Math.min(cx, cy) - stroke;
        // A view too small to leave a positive radius draws nothing.
        if (r <= 0) return;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // Canvas angles grow clockwise, so -90° is the top of the circle.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint);
        drawCentre(canvas, cx, cy, r);
    }

    /** The percent in the middle. */
    protected void drawCentre(Canvas canvas, float cx, float cy, float r) {
        // The style is switched back to fill because onDraw left it in stroke for the ring.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 2f);
        // The percent is rounded, so 0.456 shows 46%.
        canvas.drawText(Math.round(progress * 100f) + "%", cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
