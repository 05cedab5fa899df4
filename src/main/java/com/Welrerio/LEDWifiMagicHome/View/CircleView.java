package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled circle in the given colour whose radius follows a level from 0 to 1 (1 fills the
 * view's shorter side); used as a sound level meter.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** level is clamped to 0..1; color is drawn opaque. */
    public void setProgress(float level, int color) {
        this.level = Math.max(0f, Math.min(1f, level));
        paint.setColor(0xFF000000 | color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * level, paint);
    }
}
