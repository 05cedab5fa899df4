/*
 * Paints a light grey bar over the padded area and a blue bar over its left part in proportion to
 * the stored percentage; setProgress clamps the value and asks for a redraw.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar showing a percentage from 0 to 100.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + w, bottom, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // The fill width is w·progress/100 in float, so 50 on a 300 px bar ends 150 px right of
        // the left padding, and 0 draws an empty rectangle.
        canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + w * progress / 100f, bottom, paint);
    }
}
