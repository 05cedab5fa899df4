/*
 * Renders single rows through CustomModeAdapter and TimerAdapter under Robolectric and checks the
 * inflated views: row texts, the colour slots of the strip, how the row buttons reach the
 * listener, and the colouring of the weekday labels. Each test fills an adapter and calls getView
 * with a null convertView, so a fresh row is inflated into the ListView parent. It then reads
 * child views by id through the text helper. The activity and parent are instance fields, so JUnit
 * builds a new pair for each test method.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.Color16View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the custom mode list and the timer list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {
    /**
     * setup() takes the activity through create, start and resume, so it can serve as the
     * adapters' Context and resolve the strings the expected texts are built from.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ListView parent = new ListView(activity);

    /**
     * Casts the found view to TextView, so a wrong or absent id fails the test with a
     * ClassCastException or NullPointerException rather than an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Arrays.asList gives a fixed-size view of the varargs array, so it is copied into an
     * ArrayList before setModes.
     */
    private CustomModeAdapter modeAdapter(CustomMode... modes) {
        CustomModeAdapter adapter = new CustomModeAdapter(activity);
        adapter.setModes(new ArrayList<CustomMode>(Arrays.asList(modes)));
        return adapter;
    }

    /** A mode row shows name, speed, run type and its colour steps 1..4 in slots 0..3. */
    @Test
    public void customModeRowShowsTheMode() {
        // Only the speed is changed, so the mode type and colour steps checked below are the ones
        // createCustomMode gives a new mode.
        CustomMode mode = ModeManager.createCustomMode("Sunset");
        mode.setSpeed(7);
        CustomModeAdapter adapter = modeAdapter(ModeManager.createCustomMode("Party"), mode);

        // Position 1 picks the second mode, Sunset, which shows that the row is built from the
        // entry at that index and not from the first one.
        View row = adapter.getView(1, null, parent);
        assertEquals(2, adapter.getCount());
        assertEquals("Sunset", text(row, R.id_uc_cell_custom_modelist.tvModeName));
        assertEquals("7", text(row, R.id_uc_cell_custom_modelist.tvSpeed));
        assertEquals(activity.getString(R.string.txt_gradual), text(row, R.id_uc_cell_custom_modelist.tvModeType));
        // Slots 0 to 3 must hold red, green, blue and white, and slot 4 must be 0, so slots past
        // the mode's four steps stay empty.
        int[] strip = ((Color16View) row.findViewById(R.id_uc_cell_custom_modelist.colorView1)).getColors();
        assertEquals(0xFFFF0000, strip[0]);
        assertEquals(0xFF00FF00, strip[1]);
        assertEquals(0xFF0000FF, strip[2]);
        assertEquals(0xFFFFFFFF, strip[3]);
        assertEquals(0, strip[4]);
    }

    /** Delete, Edit and Send reach the fragment's listener in its first, second and third slot with the row's mode. */
    @Test
    public void rowButtonsReachTheActionListenerWithTheirMode() {
        CustomMode first = ModeManager.createCustomMode("Party");
        CustomMode second = ModeManager.createCustomMode("Sunset");
        CustomModeAdapter adapter = modeAdapter(first, second);
        final List<String> calls = new ArrayList<String>();
        // Each callback records a tag set by its body, not by its name: onSelect writes "delete",
        // onRename writes "edit" and onDelete writes "send". The expected string therefore ties
        // btnDelete, btnEdit and btnSend to those three methods in that order, and onShare is
        // never reached.
        adapter.setListener(new DeviceActionListener() {
            public void onDelete(CustomMode mode) { calls.add("send " + mode.getName()); }
            public void onRename(CustomMode mode) { calls.add("edit " + mode.getName()); }
            public void onSelect(CustomMode mode) { calls.add("delete " + mode.getName()); }
            public void onShare(CustomMode mode) { calls.add("share " + mode.getName()); }
        });

        View row = adapter.getView(1, null, parent);
        row.findViewById(R.id_uc_cell_custom_modelist.btnDelete).performClick();
        row.findViewById(R.id_uc_cell_custom_modelist.btnEdit).performClick();
        row.findViewById(R.id_uc_cell_custom_modelist.btnSend).performClick();

        assertEquals("[delete Sunset, edit Sunset, send Sunset]", calls.toString());
        // btnShare is hidden in this row, so no click on it can reach onShare.
        assertEquals(View.GONE, row.findViewById(R.id_uc_cell_custom_modelist.btnShare).getVisibility());
    }

    /** A repeating timer row: padded time, ON, all seven day labels with the off days greyed. */
    @Test
    public void timerRowShowsTimeDaysAndPower() {
        TimerDetailItem timer = new TimerDetailItem();
        timer.enabled = true;
        timer.powerOn = true;
        // Only indexes 0 and 2 are on. The asserts below show that index 0 is the Mo label and
        // that index 1, Tu, is off.
        timer.setTimeAndWeekdays(7, 5, new boolean[]{true, false, true, false, false, false, false});
        timer.setAction((byte) 0x61, (byte) 255, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        TimerAdapter adapter = new TimerAdapter(activity, new ArrayList<TimerDetailItem>(Arrays.asList(timer)), 0x33, -1);

        View row = adapter.getView(0, null, parent);
        assertEquals(1, adapter.getCount());
        // Hour 7 and minute 5 are each zero-padded to two digits.
        assertEquals("07:05", text(row, R.id_uc_cell_timeritem.tvTime));
        assertEquals(activity.getString(R.string.txt_ON), text(row, R.id_uc_cell_timeritem.tvPowerOn));
        CharSequence days = ((TextView) row.findViewById(R.id_uc_cell_timeritem.tvDayInfo)).getText();
        String labels = days.toString();
        // Labels are joined by single spaces and begin with Mo, then Tu. They are read from
        // resources, so the check holds in any language.
        assertTrue(labels, labels.startsWith(activity.getString(R.string.TIMER_Mo) + " " + activity.getString(R.string.TIMER_Tu) + " "));
        Spanned spans = (Spanned) days;
        int mo = labels.indexOf(activity.getString(R.string.TIMER_Mo));
        int tu = labels.indexOf(activity.getString(R.string.TIMER_Tu));
        // Spans are looked up over the first character of each label. An enabled day such as Mo
        // carries no ForegroundColorSpan, while the disabled Tu carries one with the grey
        // 0xFFD9DCE3.
        assertEquals(0, spans.getSpans(mo, mo + 1, ForegroundColorSpan.class).length);
        assertEquals(0xFFD9DCE3, spans.getSpans(tu, tu + 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
