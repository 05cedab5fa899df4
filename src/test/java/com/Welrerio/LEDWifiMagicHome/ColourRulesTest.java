/*
 * Checks what the control fragments put in their send queue for a colour or a warm/cool setting.
 * Each test swaps the fragment's localRequest for a Capture, whose queue collects the frames and
 * whose sendQuery sends nothing. capture must be called after any step that sends on its own
 * (showing the fragment, setting a seek bar, saving a preset), so the queue holds only the frame
 * of the step under test. frame builds the expected bytes with their checksum: colour frames carry
 * mask 0xF0 with zero whites, and white frames carry zero RGB with mask 0x0F.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.QuerySender;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Colour and CCT rules of the control fragments, read from the frames they queue for the queued
 * device types 21 and 53 (LEDControlFragmentBase.forwardData). Frames: 31 R G B WW CW mask 0F cs.
 */
@RunWith(RobolectricTestRunner.class)
public class ColourRulesTest {

    /** Keeps what forwardData queues; its timer is never started. */
    static final class Capture extends QuerySender {
        /**
         * The queue starts empty here, so each test can count exactly the frames forwardData adds.
         */
        Capture() {
            queue = new ArrayList<byte[]>();
        }

        /**
         * Left empty so that a queued frame never leaves the test.
         */
        public void sendQuery(byte[] query) {
        }
    }

    /**
     * Cancels the fragment's running request before a fresh Capture replaces it, and sets
     * deviceType so forwardData takes the queued or the direct path for that type.
     */
    private static Capture capture(LEDControlFragmentBase fragment, int deviceType) {
        fragment.cancelRequest();
        fragment.deviceType = deviceType;
        Capture c = new Capture();
        fragment.localRequest = c;
        return c;
    }

    /**
     * commitNow attaches the fragment synchronously, so its views and seek bars exist when this
     * returns.
     */
    private static <T extends LEDControlFragmentBase> T show(T fragment, int deviceType) {
        Bundle args = new Bundle();
        args.putStringArrayList("AddressList", new ArrayList<String>(Arrays.asList("10.77.0.2")));
        args.putInt("DeviceType", deviceType);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The last byte is the low byte of the sum of the first eight. For colour 10 20 30 with mask
     * F0 the sum is 0x31+0x10+0x20+0x30+0xF0+0x0F = 400, which is stored as 0x90.
     */
    private static byte[] frame(int r, int g, int b, int warm, int cool, int mask) {
        byte[] f = {0x31, (byte) r, (byte) g, (byte) b, (byte) warm, (byte) cool, (byte) mask, 0x0F, 0};
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += f[i] & 0xFF;
        }
        f[8] = (byte) sum;
        return f;
    }

    // ---- colour to frame bytes

    @Test
    public void rgbColourOfAQueuedTypeIsAnRgbFrameWithoutWhite() {
        LEDRGBFragment fragment = new LEDRGBFragment();
        // Both queued types must give the same single frame, and a fresh Capture per type keeps
        // their counts apart.
        for (int type : new int[]{21, 53}) {
            Capture c = capture(fragment, type);
            fragment.sendColor(0xFF102030);
            assertEquals(1, c.queue.size());
            assertArrayEquals(frame(0x10, 0x20, 0x30, 0, 0, 0xF0), c.queue.get(0));
        }
    }

    @Test
    public void rgbColourOfADirectTypeIsNotQueued() {
        // Type 37 takes the direct path instead of the queue, so a manager with no devices is
        // created for it; the test only checks that nothing is queued.
        LedDeviceManager.create(new ArrayList<DeviceInfo>(), RuntimeEnvironment.getApplication(), "test");
        LEDRGBFragment fragment = new LEDRGBFragment();
        fragment.deviceAddresses = new String[]{"10.77.0.2"};
        Capture c = capture(fragment, 37);
        fragment.sendColor(0xFF102030);
        assertTrue(c.queue.isEmpty());
    }

    @Test
    public void ryanPresetSavedByLongPressIsSentByTap() {
        // The long-press stores the red wheel colour in presetLayout2, and capture is installed
        // only afterwards, so the single queued frame comes from the tap alone.
        LEDRGBRyanFragment fragment = show(new LEDRGBRyanFragment(), 21);
        fragment.setWheelColor(0xFFFF0000);
        new RyanFragmentSwatchLongClickListener(fragment).onLongClick(fragment.presetLayout2);
        Capture c = capture(fragment, 21);
        fragment.applyPreset(fragment.presetLayout2);
        assertEquals(1, c.queue.size());
        assertArrayEquals(frame(0xFF, 0, 0, 0, 0, 0xF0), c.queue.get(0));
    }

    // ---- CCT ratio to warm/cool bytes

    @Test
    public void equalRatiosAtFullBrightnessStayWithinOneByte() {
        LEDCCT_BulbFragment fragment = new LEDCCT_BulbFragment();
        Capture c = capture(fragment, 21);
        LEDCCT_BulbFragment.sendWarmCool(fragment, 0.5f, 0.5f, 1.0f);
        // 128 + 128 would pass 255, so cool is cut to 127.
        assertArrayEquals(frame(0, 0, 0, 128, 127, 0x0F), c.queue.get(0));
    }

    @Test
    public void dialAngleSplitsBrightnessBetweenWarmAndCool() {
        LEDCCT_BulbFragment fragment = show(new LEDCCT_BulbFragment(), 21);
        // Brightness is set to 100 before capture, so its own frame is not counted and the dial's
        // split works at full brightness.
        fragment.brightnessSeekBar.setProgress(100);
        Capture c = capture(fragment, 21);
        // 60 of 180 degrees: one third cool, two thirds warm.
        new BulbDialListener(fragment).onAngleChanged(60);
        assertArrayEquals(frame(0, 0, 0, 170, 85, 0x0F), c.queue.get(0));
    }

    @Test
    public void stateWithBothWhitesOffKeepsTheRatioForTheNextBrightness() {
        LEDCCT_BulbFragment fragment = show(new LEDCCT_BulbFragment(), 21);
        // With both whites at zero the brightness bar reads 0, while the 0.5/0.5 ratio is kept for
        // the later 80% setting.
        fragment.showWarmCool(0, 0);
        assertEquals(0, fragment.brightnessSeekBar.getProgress());
        Capture c = capture(fragment, 21);
        fragment.brightnessSeekBar.setProgress(80);
        new BulbSeekBarListener(fragment).onProgressChanged(fragment.brightnessSeekBar, 80, true);
        // The 0.5 / 0.5 split is kept: round(0.5 * 0.8 * 255) = 102 on each white.
        assertArrayEquals(frame(0, 0, 0, 102, 102, 0x0F), c.queue.get(0));
    }

    @Test
    public void temperaturePositionSplitsLightBetweenWarmAndCool() {
        FragmentCCTTemperatures fragment = new FragmentCCTTemperatures();
        Capture c = capture(fragment, 53);
        // A quarter of the way from 2800 K: round(0.75 * 255) = 191 and round(0.25 * 255) = 64.
        fragment.applyColor(0.25f, 1.0f);
        assertArrayEquals(frame(0, 0, 0, 191, 64, 0x0F), c.queue.get(0));
    }
}
