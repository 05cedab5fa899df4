/*
 * Shows rows built by a WheelTextAdapter, five at a time, with the current item centred between
 * two grey lines. Rows are built lazily and cached by index until reset, which the adapter can
 * trigger through notifyDataChanged; setViewAdapter links the two and must come before any item
 * shows. A drag builds up a pixel offset that shifts the rows and steps the current item every
 * time it passes half a row. On release the offset returns to zero, and the listeners run only if
 * the item differs from the one under the finger at the start.
 */
package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing five rows of its adapter with the current item in the middle between
 * two lines. Dragging moves the items one row at a time; a cyclic wheel wraps at the ends. When
 * the finger lifts on another item than it went down on, the listeners are told.
 */
public class WheelView extends View {
    private static final int VISIBLE = 5;
    private final Paint paint = new Paint();
    private final List<WheelListener> listeners = new ArrayList<>();
    /**
     * Row views by item index; each is built once through the adapter and kept until reset clears
     * the cache.
     */
    private final SparseArray<TextView> rows = new SparseArray<>();
    private WheelTextAdapter adapter;
    private boolean cyclic;
    private int current;
    private int downItem;
    /**
     * Shift in pixels of all rows from rest during a drag; the touch handling keeps it within half
     * a row of zero.
     */
    private float offset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        adapter.wheel = this;
        reset();
    }

    public void addScrollingListener(WheelListener listener) {
        listeners.add(listener);
    }

    public void setCyclic() {
        cyclic = true;
        invalidate();
    }

    /** Drops the built rows and lays the wheel out again from the adapter. */
    public void reset() {
        rows.clear();
        offset = 0;
        int count = count();
        // Keeps current inside an adapter that shrank; with no items it becomes 0.
        if (current >= count) current = Math.max(0, count - 1);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Shows the item without calling the listeners; the wheel jumps there in both cases. */
    public void setCurrentItem(int index, boolean animated) {
        int count = count();
        if (count == 0) return;
        // A cyclic wheel wraps any index, e.g. -1 with 12 items becomes 11; otherwise the index is
        // clamped to 0..count − 1.
        current = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private TextView row(int index) {
        TextView view = rows.get(index);
        if (view == null) {
            // Reached only when count is positive, which needs an adapter, so adapter is set here.
            view = adapter.getItemView(index);
            rows.put(index, view);
        }
        return view;
    }

    private int itemHeight() {
        // Without items the row height is a fifth of the view height, at least 1.
        if (count() == 0) return Math.max(1, getHeight() / VISIBLE);
        // Every row is taken to be as high as the current item's row at its natural size.
        TextView view = row(current);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(1, view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getSuggestedMinimumWidth();
        // The width is that of the widest of the first 100 rows at natural size, so longer
        // adapters are measured on that sample only.
        for (int i = 0; i < count() && i < 100; i++) {
            TextView view = row(i);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            w = Math.max(w, view.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int h = itemHeight();
        float mid = getHeight() / 2f;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // k runs from -3 to 3, one row beyond each visible end, so a row sliding in during a drag
        // is already painted.
        for (int k = -VISIBLE / 2 - 1; k <= VISIBLE / 2 + 1 && count > 0; k++) {
            int index = current + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            TextView view = row(index);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            canvas.save();
            // Row k is placed k rows below the centre row, all shifted by the drag offset.
            canvas.translate(getPaddingLeft(), mid - h / 2f + k * h + offset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, mid - h / 2f, getWidth(), mid - h / 2f, paint);
        canvas.drawLine(0, mid + h / 2f, getWidth(), mid + h / 2f, paint);
    }

    /**
     * Moves current by delta and reports whether it moved: a cyclic wheel wraps, a plain one
     * refuses to pass either end.
     */
    private boolean step(int delta) {
        int count = count();
        int next = current + delta;
        if (cyclic && count > 0) {
            next = ((next % count) + count) % count;
        } else if (next < 0 || next >= count) {
            return false;
        }
        current = next;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel ignores touches.
        if (count() == 0) return false;
        int h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                // Kept so the release can tell whether the item changed during this drag.
                downItem = current;
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the items above into the middle.
                while (offset > h / 2f) {
                    // At an end the offset stops at half a row, so the wheel can't be pulled
                    // further. With 40 px rows, a 50 px downward drag steps once to the item above
                    // and leaves an offset of 10.
                    if (!step(-1)) { offset = h / 2f; break; }
                    offset -= h;
                }
                while (offset < -h / 2f) {
                    if (!step(1)) { offset = -h / 2f; break; }
                    offset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops any partial drag, so the item last moved into the middle stays
                // selected.
                offset = 0;
                invalidate();
                if (current != downItem) {
                    // A copy is iterated so a listener can add listeners during the call without
                    // breaking the loop.
                    for (WheelListener listener : new ArrayList<>(listeners)) listener.onWheelTurned();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
