/*
 * Checks that the time picker and list picker popups report the user's choice to their overridden
 * callbacks when confirm is clicked, using real touch and click events on a bare Activity.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The timer editor's pickers hand what was chosen to their callbacks on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupCallbackTest {
    /**
     * A plain Activity is enough to host the popups.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void touch(View view, int action, float y) {
        // Builds a single-pointer event at x 10 and the given y, and recycles it after dispatch
        // because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Dragging the minute wheel up one row from 59 wraps to 00; confirm sends hour and minute. */
    @Test
    public void timePickerSendsTheDraggedTime() {
        final List<String> applied = new ArrayList<String>();
        TimePickerPopup picker = new TimePickerPopup(activity) {
            @Override
            public void applyTime(int hour, int minute) {
                applied.add(hour + ":" + minute);
            }
        };
        picker.setTime(2, 59);
        View minutes = picker.getView().findViewById(R.id.uc_pop_picker_timer_wheelViewMins);
        // Measured with no size limit so the wheel reports its own height; a fifth of that height
        // is taken as one row.
        minutes.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float row = minutes.getMeasuredHeight() / 5f;
        // Pressing at the boundary below the third row and releasing one row higher drags up by
        // one row. From 59, that lands on 0 rather than stopping at the end.
        touch(minutes, MotionEvent.ACTION_DOWN, 3 * row);
        touch(minutes, MotionEvent.ACTION_MOVE, 2 * row);
        touch(minutes, MotionEvent.ACTION_UP, 2 * row);
        picker.getView().findViewById(R.id.uc_pop_picker_timer_btnConfirm).performClick();

        // One call only, with hour 2 unchanged and the minute given as 0, not zero-padded.
        assertEquals("[2:0]", applied.toString());
    }

    /** Repeat days: a tapped row flips its check; confirm sends the checked days in list order. */
    @Test
    public void listPickerSendsTheCheckedItems() {
        final List<Integer> chosen = new ArrayList<Integer>();
        ListPickerDialog picker = new ListPickerDialog(activity) {
            @Override
            public void onItemsSelected(ArrayList<ListValueItem> items) {
                for (ListValueItem item : items) chosen.add(item.value);
            }
        };
        ArrayList<ListValueItem> days = new ArrayList<ListValueItem>();
        String[] names = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 1; i <= 7; i++) {
            ListValueItem day = new ListValueItem(i, names[i - 1]);
            // Monday (value 1) and Friday (value 5) start checked.
            day.setChecked(i == 1 || i == 5);
            days.add(day);
        }
        picker.setItems(days);
        ListView list = (ListView) picker.getView().findViewById(R.id.uc_pop_listpicker_lstView);
        // Clicks position 2 (Wed, value 3) and position 4 (Fri, value 5). Wednesday turns on and
        // Friday turns off, leaving 1 and 3 in list order.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        picker.getView().findViewById(R.id.uc_pop_listpicker_btnConfirm).performClick();

        assertEquals("[1, 3]", chosen.toString());
    }
}
