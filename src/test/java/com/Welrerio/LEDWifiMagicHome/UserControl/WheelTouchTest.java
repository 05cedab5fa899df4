/*
 * Checks the colour wheel in the timer run-mode dialog and the warm-white brightness dial by
 * dispatching touches after a real measure and layout. The wheel test reads what the dialog passes
 * on confirm, and the dial test records the angle callbacks during a press, a move and a release.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.DialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches on the colour wheel and the brightness dial, in the views the screens build them in.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelTouchTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * 480 px wide and as tall as the content needs. The layout pass afterwards gives child views
     * real widths and heights, which the touch coordinates are computed from.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Timer editor, colour tab: a touch on the wheel's bottom edge sends hue 90 at full saturation. */
    @Test
    public void wheelTouchIsTheColourTheTimerDialogSends() {
        final List<byte[]> sent = new ArrayList<byte[]>();
        RunModeDialog dialog = new RunModeDialog(activity, 0x33, 0) {
            @Override
            public void onModeSelected(byte mode, byte value1, byte value2, byte value3) {
                sent.add(new byte[]{mode, value1, value2, value3});
            }
        };
        layOut(dialog.getView());
        View wheel = dialog.getView().findViewById(R.id_uc_mode_seletor_rgb.hSVColorWheel1);
        // Centre column at the wheel's bottom edge, the point the test expects to be hue 90 at
        // full saturation.
        float cx = wheel.getWidth() / 2f, bottom = wheel.getHeight();
        touch(wheel, MotionEvent.ACTION_DOWN, cx, bottom);
        touch(wheel, MotionEvent.ACTION_UP, cx, bottom);
        // Confirm must send exactly once: 0x61 followed by the red, green and blue bytes of HSV
        // (90, 1, 1), as computed by Android's own Color conversion.
        dialog.getView().findViewById(R.id.uc_pop_timer_mode_btnConfirm).performClick();

        int expected = Color.HSVToColor(new float[]{90f, 1f, 1f});
        assertEquals(1, sent.size());
        assertArrayEquals(new byte[]{0x61, (byte) Color.red(expected), (byte) Color.green(expected),
                (byte) Color.blue(expected)}, sent.get(0));
    }

    /** Warm white dial: angles run clockwise from the top, moves and the release reported apart. */
    @Test
    public void dialTouchReportsItsAngleClockwiseFromTheTop() {
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_warmwhite, null);
        layOut(root);
        com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel dial =
                (com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel) root.findViewById(R.id_fragment_warmwhite.hSVCoolColor);
        final List<String> seen = new ArrayList<String>();
        dial.setOnAngleChangeListener(new DialListener() {
            public void onAngleChanged(int degree) {
                seen.add("changed " + degree);
            }

            public void onAngleReleased(int degree) {
                seen.add("released " + degree);
            }
        });
        // The touches go to the right edge middle, the bottom centre and the left edge middle,
        // which are 90, 180 and 270 degrees clockwise from the top.
        float cx = dial.getWidth() / 2f, cy = dial.getHeight() / 2f;
        touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth(), cy);
        touch(dial, MotionEvent.ACTION_MOVE, cx, dial.getHeight());
        touch(dial, MotionEvent.ACTION_UP, 0, cy);

        // The down and the move each report changed; the up reports only released, with its own
        // angle.
        assertEquals("[changed 90, changed 180, released 270]", seen.toString());
    }
}
