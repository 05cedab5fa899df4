/*
 * Splits its width into equal cells, one per slot, fills each with the slot's colour made opaque
 * and outlines it in grey. setColor writes a slot and redraws. getColors returns the very array
 * drawn from, so values written into it show only at the next redraw.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Strip of 16 colour swatches, slot 0 at the left. Slots start black.
 */
public class Color16View extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors = new int[16];

    public Color16View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /** The slots themselves; their number is the length. */
    public int[] getColors() {
        return colors;
    }

    public void setColor(int index, int color) {
        // index must be 0..15; any other value throws ArrayIndexOutOfBoundsException.
        colors[index] = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            // The alpha byte is forced to 0xFF, so a colour stored as plain 0xRRGGBB still shows
            // instead of being fully transparent.
            paint.setColor(0xFF000000 | colors[i]);
            canvas.drawRect(cell * i, 0, cell * (i + 1), getHeight(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(cell * i, 0, cell * (i + 1), getHeight(), paint);
        }
    }
}
