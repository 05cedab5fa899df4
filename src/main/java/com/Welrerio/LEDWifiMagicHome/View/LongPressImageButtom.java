package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

/**
 * ImageButton that repeats while held. A tap is an ordinary click. Once the press lasts past the
 * long-press timeout, the touch callback's onTouchDown runs at once and then every 100 ms, and
 * onTouchUp runs on release; that release is not also a click.
 */
public class LongPressImageButtom extends ImageButton {
    private static final long REPEAT_MS = 100;
    private TouchCallback callback;
    private boolean repeating;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            repeating = true;
            if (callback != null) callback.onTouchDown();
            postDelayed(this, REPEAT_MS);
        }
    };

    public LongPressImageButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchCallback(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(repeat);
        repeating = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                repeating = false;
                postDelayed(repeat, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(repeat);
                if (repeating) {
                    repeating = false;
                    if (event.getAction() == MotionEvent.ACTION_UP && callback != null) callback.onTouchUp();
                    // The base class sees a cancel, so the hold does not end in a click.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
