/*
 * Splits the width into three equal cells and writes each channel's letter and stored value
 * centred in its cell. setColor stores the three numbers as given, without clamping, and asks for
 * a redraw.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-out of a colour's three channels, drawn side by side as "R 255", "G 128", "B 0", each in
 * its channel's colour.
 */
public class RGBView extends View {
    private static final int[] CHANNEL_COLORS = {Color.RED, Color.rgb(0, 0xB0, 0), Color.BLUE};
    private static final String[] NAMES = {"R ", "G ", "B "};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] values = new int[3];

    public RGBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int red, int green, int blue) {
        values[0] = red;
        values[1] = green;
        values[2] = blue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        // The text size is the smaller of 60% of the height and a cell width over 3.5, so a 300×40
        // view gives min(24, 28.6) = 24.
        paint.setTextSize(Math.min(getHeight() * 0.6f, cell / 3.5f));
        // Moving the baseline by half of ascent plus descent centres the glyphs on the view's
        // middle line.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
        for (int i = 0; i < 3; i++) {
            paint.setColor(CHANNEL_COLORS[i]);
            canvas.drawText(NAMES[i] + values[i], cell * i + cell / 2f, y, paint);
        }
    }
}
