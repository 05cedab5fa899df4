/*
 * Paints the decoration of a RadioGroup around its children. It first fills the checked button's
 * bounds in translucent blue, then lets the base class draw the children on top, then strokes a
 * blue frame. Last it draws a divider at the leading edge of every child after the first, vertical
 * for a horizontal group and horizontal otherwise.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup drawn as a segmented control: a frame around the buttons, lines between them and
 * the checked button's segment filled.
 */
public class SegmentedRadioGroup extends RadioGroup {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The line width is one density pixel, at least 1 px.
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View checked = findViewById(getCheckedRadioButtonId());
        // findViewById also finds deeper descendants, whose bounds are not in this group's
        // coordinates, so only a direct child is filled; when nothing is checked the id is -1 and
        // no view is found.
        if (checked != null && checked.getParent() == this) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(80, 0x21, 0x96, 0xF3));
            canvas.drawRect(checked.getLeft(), checked.getTop(), checked.getRight(), checked.getBottom(), paint);
        }
        super.dispatchDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // Insetting by half the stroke keeps the whole frame inside the view.
        float half = paint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getOrientation() == HORIZONTAL) {
                canvas.drawLine(child.getLeft(), 0, child.getLeft(), getHeight(), paint);
            } else {
                canvas.drawLine(0, child.getTop(), getWidth(), child.getTop(), paint);
            }
        }
    }
}
