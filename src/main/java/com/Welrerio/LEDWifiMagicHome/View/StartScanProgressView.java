package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Scan indicator on the start screen: the ring of RoundProgressView, with a sweep line to the
 * leading edge in place of the percent.
 */
public class StartScanProgressView extends RoundProgressView {

    public StartScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawCentre(Canvas canvas, float cx, float cy, float r) {
        double a = Math.toRadians(360f * progress - 90f);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
    }
}
