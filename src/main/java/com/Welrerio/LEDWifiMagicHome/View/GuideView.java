package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hint overlay over the tab screen: a dimmed surface with a left and a right arrow, telling that
 * the tab bar scrolls sideways. The screen hides it when touched.
 */
public class GuideView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawColor(Color.argb(160, 0, 0, 0));
        float s = Math.min(w, h) / 10f, cy = h / 2f;
        paint.setColor(Color.WHITE);
        path.reset();
        path.moveTo(s, cy);
        path.lineTo(2 * s, cy - s);
        path.lineTo(2 * s, cy + s);
        path.close();
        path.moveTo(w - s, cy);
        path.lineTo(w - 2 * s, cy - s);
        path.lineTo(w - 2 * s, cy + s);
        path.close();
        canvas.drawPath(path, paint);
    }
}
