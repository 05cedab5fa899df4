package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Hue/saturation wheel whose inner half radius (saturation below 0.5) holds two zones: the right
 * half (around hue 0) picks white and the left half (around hue 180) picks the custom white. A
 * touch on the outer ring picks a colour as HSVColorWheel does.
 */
public class HSVColorWheelCopyForRyanSchutze extends HSVColorWheel {
    private final RectF oval = new RectF();
    private ModeSelectListener listener;

    public HSVColorWheelCopyForRyanSchutze(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedColor(int color) {
        setColor(color);
    }

    public void setOnColorSelectedListener(ModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onPicked(int color, boolean last) {
        if (listener == null) return;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[1] >= 0.5f) {
            listener.onModeSelected(color, last);
        } else if (hsv[0] > 90f && hsv[0] < 270f) {
            listener.onCustomColorSelected(last);
        } else {
            listener.onWhiteSelected(last);
        }
    }

    @Override
    void drawWheel(Canvas canvas, float cx, float cy, float r) {
        super.drawWheel(canvas, cx, cy, r);
        float inner = r / 2f;
        oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90f, 180f, true, paint);
        paint.setColor(Color.HSVToColor(new float[]{180f, 0.25f, 1f}));
        canvas.drawArc(oval, 90f, 180f, true, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, r / 100f));
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, inner, paint);
        canvas.drawLine(cx, cy - inner, cx, cy + inner, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
