/*
 * start replaces any running session: it builds a QuerySender that forwards each queued frame to
 * every target id through LedDeviceManager, then starts a capture thread. That thread reads 16-bit
 * mono samples at 8000 Hz, turns each buffer into a 0..1 level with toLevel, skips small changes,
 * scales the current base colour by the level, enqueues the frame from buildColorCommand and posts
 * colour and level to the listener on the main thread. stop clears the running flag, interrupts
 * the thread and stops the sender; the capture thread releases the recorder itself once its loop
 * ends.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.QuerySender;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;

import smb.android.color.ColorUtils;

/**
 * Reads the microphone, turns the loudness of each buffer into a colour and sends it to the
 * devices through a throttled queue, as the music tab does. The correction (0..100) raises the
 * sensitivity: the level is the peak amplitude times 1 + correction / 10, at most 1. The base
 * colour changes every 10 seconds.
 */
public class RecordHelper extends Binder {
    private static final int SAMPLE_RATE = 8000;
    /**
     * Base colours in cycle order; capture picks one from the elapsed time, so the cycle returns
     * to red after 60 seconds.
     */
    private static final int[] COLORS = {Color.rgb(255, 0, 0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255),
            Color.rgb(255, 255, 0), Color.rgb(0, 255, 255), Color.rgb(255, 0, 255)};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * listener, correction and running are volatile because the UI thread sets them while the
     * capture thread and posted runnables read them.
     */
    private volatile AnimationListener listener;
    private volatile int correction;
    private volatile boolean running;
    private Thread thread;
    private QuerySender sender;
    private int deviceType;
    private int minDeviceVersion;

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setProgress(int correction) {
        this.correction = correction;
    }

    /**
     * Calling stop first means at most one capture thread and one sender exist; both methods are
     * synchronized so a start and a stop cannot interleave.
     */
    public synchronized void start(int deviceType, int minDeviceVersion, String[] ids) {
        stop();
        this.deviceType = deviceType;
        this.minDeviceVersion = minDeviceVersion;
        final String[] targets = ids;
        sender = new QuerySender() {
            @Override
            public void sendQuery(byte[] query) {
                LedDeviceManager.getInstance().sendToMany(targets, query);
            }
        };
        if (deviceType == 1 || deviceType == 51) {
            sender.startQuery(60, 2);
        } else {
            sender.startQuery(120, 1);
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        });
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (sender != null) {
            sender.stopQuery();
            sender = null;
        }
    }

    /** Ends the session when its own capture thread cannot record. */
    private synchronized void abandon() {
        // Only the thread of the current session may end it, so a failing thread from an earlier
        // start cannot stop a newer session.
        if (thread == Thread.currentThread()) {
            stop();
        }
    }

    /** Peak of the samples, scaled by the correction, as 0..1. */
    static float toLevel(short[] buffer, int count, int correction) {
        // The sample is widened to int before Math.abs, so -32768 gives 32768 and a level of
        // exactly 1. Example: peak 16384 with correction 0 gives 0.5; with correction 20 it gives
        // 0.5 × 3 = 1.5, clamped to 1.
        int peak = 0;
        for (int i = 0; i < count; i++) {
            peak = Math.max(peak, Math.abs((int) buffer[i]));
        }
        float level = peak / 32768f * (1f + correction / 10f);
        return Math.min(1f, level);
    }

    private void capture() {
        // getMinBufferSize returns a negative error code on failure, so the buffer size in bytes
        // is at least 2048.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                abandon();
                return;
            }
            record.startRecording();
        } catch (Exception e) {
            abandon();
            return;
        }
        // The buffer size is in bytes and each 16-bit sample takes two of them, hence the division
        // by 2.
        short[] buffer = new short[Math.max(size, 2048) / 2];
        long startTime = System.currentTimeMillis();
        // Levels are compared on a 0..255 scale. Starting at -1, a first reading passes only if it
        // scales to 9 or more; after 100, a reading of 105 is skipped and 110 is sent.
        int lastLevel = -1;
        try {
            while (running) {
                int count = record.read(buffer, 0, buffer.length);
                if (count <= 0) {
                    continue;
                }
                float level = toLevel(buffer, count, correction);
                // Small changes are skipped, as in the music tab.
                if (Math.abs((int) (level * 255) - lastLevel) < 10) {
                    continue;
                }
                lastLevel = (int) (level * 255);
                // Example: 25 seconds after start, 25000 / 10000 = 2, and 2 % 6 selects blue.
                int base = COLORS[(int) ((System.currentTimeMillis() - startTime) / 10000 % COLORS.length)];
                final int color = ColorUtils.withBrightness(base, level);
                final float shown = level;
                // stop may clear the field from another thread, so it is read once into a local
                // before use.
                QuerySender current = sender;
                byte[] command = buildColorCommand(color);
                // For device types with no command, nothing is sent but the listener is still
                // told.
                if (current != null && command != null) {
                    current.enqueue(command);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimationListener l = listener;
                        // running is checked again because stop may run between posting and this
                        // runnable.
                        if (l != null && running) {
                            l.onAnimationProgress(color, shown);
                        }
                    }
                });
            }
        } finally {
            // The recorder is stopped and released here, on the capture thread, whichever way the
            // loop ends.
            record.stop();
            record.release();
        }
    }

    /**
     * The streamed colour frame for the device type, chosen as the camera tab chooses it; null for
     * types that tab sends nothing to.
     */
    final byte[] buildColorCommand(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Types 4 and 129 get the RGBW frame with white 0 only when the lowest device version is
        // above 2.
        if (deviceType == 4 || deviceType == 129) {
            if (minDeviceVersion > 2) {
                return LedCommandBuilder.getRgbwCommand(r, g, b, 0);
            }
            return ChecksumCommandBuilder.getClockCommand(r, g, b, 0);
        }
        if (deviceType == 51) {
            return LedCommandBuilder.getRgbwCommand(r, g, b, 0);
        }
        if (deviceType == 68 || deviceType == 84) {
            return LedCommandBuilder.getRgbCommand(r, g, b);
        }
        // isSpecialType is tested after the explicit types 4, 129, 51, 68 and 84, so those reach
        // their own branches first.
        if (LedDeviceInfo.isSpecialType(deviceType)) {
            return LedCommandBuilder.getBulbRgbCommand(r, g, b, true);
        }
        if (deviceType == 37) {
            return LedCommandBuilder.getBulbRgbCommand(r, g, b, false);
        }
        if (deviceType == 20) {
            return minDeviceVersion > 0 ? LegacyCommandBuilder.getExtendedCommand(r, g, b)
                    : LegacyCommandBuilder.getSettingCommand(r, g, b);
        }
        if (deviceType == 1) {
            return minDeviceVersion > 0 ? LegacyCommandBuilder.getShortExtendedCommand(r, g, b)
                    : LegacyCommandBuilder.getRgbwCommand(r, g, b);
        }
        // Any other type gives null, and capture then sends nothing for that buffer.
        return null;
    }
}
