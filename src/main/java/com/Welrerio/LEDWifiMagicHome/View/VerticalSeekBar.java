/*
 * Stands a horizontal SeekBar upright by swapping width and height in measuring and sizing and
 * rotating the canvas before the base class draws. Touches are mapped to progress by hand from the
 * y coordinate. The listener is kept here and not given to the base class, so setProgress and
 * onTouchEvent call onProgressChanged themselves, and only when the value changes.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright: the bottom is 0 and the top is the maximum. The listener gets
 * fromUser = true for drags and false for setProgress, as with a plain SeekBar.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * Never passed to the base class, so the base never reports changes on its own.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
    }

    @Override
    public synchronized void setProgress(int progress) {
        int old = getProgress();
        super.setProgress(progress);
        // The thumb is placed along the height, which the base class takes for the width.
        if (getHeight() > 0) onSizeChanged(getWidth(), getHeight(), 0, 0);
        // Compared after the base has clamped the value, so setting the same or an out-of-range
        // value that clamps to the old one reports nothing.
        if (listener != null && getProgress() != old) listener.onProgressChanged(this, getProgress(), false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the base lays out its track along this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measures with the specs swapped and the result is swapped back, so the bar's
        // long side is its height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // With the translate after it, a base point (x, y) lands at (y, height − x): base x = 0
        // ends up at the bottom and the track's far end at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar takes no touches, so they go to views beneath it.
        if (!isEnabled()) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops scrolling parents from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onStartTrackingTouch(this);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int old = getProgress();
            // The base swapped the axes, so the left and right paddings bound the track along the
            // height. E.g. height 220, paddings 10, max 100 and a touch at y = 60 give (220 − 10 −
            // 60)/200 · 100 = 75; the base clamps results outside 0..max.
            int h = getHeight() - getPaddingLeft() - getPaddingRight();
            float y = getHeight() - getPaddingLeft() - event.getY();
            super.setProgress(h > 0 ? Math.round(getMax() * y / h) : 0);
            // Moves the thumb to the new value the same way setProgress does.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (listener != null && getProgress() != old) listener.onProgressChanged(this, getProgress(), true);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }
}
