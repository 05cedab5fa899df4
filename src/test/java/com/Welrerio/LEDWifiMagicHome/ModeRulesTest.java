/*
 * Checks the exact frames sent to each device when a custom mode, a scene or a music level is
 * applied. recordDevices registers devices through LedDeviceManager.create, then swaps each
 * session in the manager's private sessions map for one whose SocketClient adds every sent array
 * to that device's list in sent. Music tests instead take frames from a QuerySender that adds to
 * queued. Each test compares the captured frames with literal bytes or with LedCommandBuilder's
 * output.
 */
package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.Welrerio.LEDWifiMagicHome.COMM.DeviceSession;
import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.COMM.QuerySender;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetail;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetailDao;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.CircleView;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;
import com.all.net.SocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the custom mode, scene and music tabs compute: what frame each device is sent.
 * Device sessions are replaced by recorders, so nothing goes on the network.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeRulesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Keyed by device id, with frames in send order; JUnit makes a new test instance per method,
     * so each test starts empty.
     */
    private final Map<String, List<byte[]>> sent = new HashMap<>();

    private static final String DEV_A = "10.77.0.2";
    private static final String DEV_B = "10.77.0.3";
    private static final String DEV_C = "10.77.0.4";

    /** Registers the devices and gives each a session that records what it is fed. */
    private void recordDevices(String... ids) throws Exception {
        ArrayList<DeviceInfo> infos = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // Appending the loop index makes the second field differ per device, so every
            // registered entry gets a distinct value there.
            infos.add(DeviceInfo.parse(ids[i] + ",ACCF2300000" + i + ",HF-LPB100-ZJ200"));
        }
        LedDeviceManager manager = LedDeviceManager.create(infos, ctx, "test");
        // Relies on a declared field named sessions; renaming it in LedDeviceManager makes
        // getDeclaredField throw NoSuchFieldException.
        Field sessionsField = LedDeviceManager.class.getDeclaredField("sessions");
        sessionsField.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, DeviceSession> sessions = (Map<String, DeviceSession>) sessionsField.get(manager);
        for (final String id : ids) {
            final List<byte[]> frames = new ArrayList<>();
            // The list goes into sent before the recorder is built, because the anonymous
            // SocketClient captures this same list object.
            sent.put(id, frames);
            // The abstract request, parse and length hooks return empty values, since no reply is
            // ever read in these tests.
            DeviceSession session = new DeviceSession(id) {
                @Override
                protected byte[] buildRequest() {
                    return new byte[0];
                }

                @Override
                protected DeviceStateInfoBase parseResponse(byte[] bArr) {
                    return null;
                }

                @Override
                protected int getExpectedLength() {
                    return 0;
                }
            };
            SocketClient recorder = new SocketClient(id) {
                @Override
                public void onConnectionChanged(int state) {
                }

                @Override
                public void onReceived(byte[] data, int length) {
                }

                @Override
                public void send(byte[] data) {
                    // Keeps the array reference as given, so a frame is checked exactly as it was
                    // handed to send.
                    frames.add(data);
                }
            };
            // Declared on DeviceSession, so the field must be looked up on that class, not on the
            // anonymous subclass.
            setField(DeviceSession.class, session, "connection", recorder);
            setField(DeviceSession.class, session, "ready", true);
            // put replaces the session that create made for this id, so later sends by id reach
            // the recorder.
            sessions.put(id, session);
        }
    }

    /**
     * getDeclaredField searches only cls itself, which is why callers pass the class that declares
     * the field.
     */
    private static void setField(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * The narrowing cast keeps the low 8 bits, so tests can write unsigned values: 0xFF becomes -1
     * and 200 becomes -56.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    // ---- custom modes

    /** The default new mode (red, green, blue, white in slots 1..4) at speed 5 with jumps. */
    private static CustomMode jumpMode() {
        CustomMode mode = ModeManager.createCustomMode("Test");
        mode.setSpeed(5);
        mode.setRunModeType(ModeManager.TYPE_TIMER);
        return mode;
    }

    /**
     * Sets the fragment's fields directly instead of running its lifecycle; both custom mode tests
     * send to the first two devices.
     */
    private LEDCustomModeListFragment customFragment(int type, int version) {
        LEDCustomModeListFragment fragment = new LEDCustomModeListFragment();
        fragment.deviceType = type;
        fragment.minDeviceVersion = version;
        fragment.deviceAddresses = new String[]{DEV_A, DEV_B};
        return fragment;
    }

    /**
     * Layout traced: 1 header byte, 16 RGB slots in bytes 1..48, then speed, mode, 0xFF and a 0x66
     * trailer, 53 bytes in all.
     */
    @Test
    public void sendButtonAppliesTheModeAsThe53ByteFrameToEveryDevice() throws Exception {
        recordDevices(DEV_A, DEV_B);
        LEDCustomModeListFragment fragment = customFragment(1, 1);
        CustomMode mode = jumpMode();

        // The row's Send button reaches onDelete of the action listener.
        new CustomModeActionListener(fragment).onDelete(mode);

        for (String id : new String[]{DEV_A, DEV_B}) {
            assertEquals(1, sent.get(id).size());
            byte[] frame = sent.get(id).get(0);
            assertEquals(53, frame.length);
            assertEquals((byte) 0x99, frame[0]);
            // Four slots as RGB triples: red FF 00 00, green 00 FF 00, blue 00 00 FF, white FF FF
            // FF.
            assertArrayEquals(bytes(0xFF, 0, 0, 0, 0xFF, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF),
                    java.util.Arrays.copyOfRange(frame, 1, 13));
            // Slots 5..16 hold no colour and go out as 1, 2, 3.
            for (int slot = 4; slot < 16; slot++) {
                // Slot index 4 covers bytes 13..15, and slot 15 ends at byte 48, just before the
                // speed byte.
                assertArrayEquals(bytes(1, 2, 3), java.util.Arrays.copyOfRange(frame, 1 + slot * 3, 4 + slot * 3));
            }
            // The speed byte is 32 minus the speed, so speed 5 gives 27.
            assertEquals(32 - 5, frame[49]);
            assertEquals(0x3B, frame[50]);
            assertEquals((byte) 0xFF, frame[51]);
            assertEquals(0x66, frame[52]);
        }
    }

    /**
     * Type 4 at version 2 gets 4 bytes per slot: header 0x51, slots in bytes 1..64, speed at 65 as
     * 31 - 5 = 26, then 0x3C, 0xFF and a checksum at 68.
     */
    @Test
    public void olderUfoGetsTheChecksummedFrameWithSpeedsPerSlot() throws Exception {
        recordDevices(DEV_A, DEV_B);
        LEDCustomModeListFragment fragment = customFragment(4, 2);
        CustomMode mode = jumpMode();
        mode.setRunModeType(ModeManager.TYPE_SCENE);

        LEDCustomModeListFragment.applyMode(fragment, mode);

        byte[] frame = sent.get(DEV_A).get(0);
        assertEquals(69, frame.length);
        assertEquals(0x51, frame[0]);
        assertArrayEquals(bytes(0xFF, 0, 0, 0), java.util.Arrays.copyOfRange(frame, 1, 5));
        assertArrayEquals(bytes(1, 2, 3, 0), java.util.Arrays.copyOfRange(frame, 17, 21));
        assertEquals(31 - 5, frame[65]);
        assertEquals(0x3C, frame[66]);
        assertEquals((byte) 0xFF, frame[67]);
        int sum = 0;
        // Masking with 0xFF adds the bytes as unsigned values; the byte cast below keeps the sum
        // modulo 256.
        for (int i = 0; i < 68; i++) {
            sum += frame[i] & 0xFF;
        }
        assertEquals((byte) sum, frame[68]);
    }

    /**
     * Type 51 at version 3 is checked against LedCommandBuilder with the four colours in the first
     * slots, zeros elsewhere, a zero speed array and no flag set.
     */
    @Test
    public void newerDevicesGetTheLocalCustomModeFrame() throws Exception {
        recordDevices(DEV_A, DEV_B);
        CustomMode mode = jumpMode();
        LEDCustomModeListFragment.applyMode(customFragment(51, 3), mode);

        int[] colors = new int[16];
        colors[0] = Color.RED;
        colors[1] = Color.GREEN;
        colors[2] = Color.BLUE;
        colors[3] = Color.WHITE;
        assertArrayEquals(LedCommandBuilder.buildCustomModeCommand(colors, new int[16], 5, ModeManager.TYPE_TIMER, false),
                sent.get(DEV_B).get(0));
    }

    // ---- scenes

    private LEDSceneFragment sceneFragment(int type, SceneItem scene) {
        // Three devices and a one-scene list, so applyScene index 0 picks the given scene.
        LEDSceneFragment fragment = new LEDSceneFragment();
        fragment.context = ctx;
        fragment.deviceType = type;
        fragment.deviceAddresses = new String[]{DEV_A, DEV_B, DEV_C};
        fragment.scenes = new ArrayList<>();
        fragment.scenes.add(scene);
        return fragment;
    }

    /**
     * The record id joins scene and device id, giving one saved detail per scene and lamp pair.
     */
    private void storeDetail(String sceneId, String device, int colorType, int color, int warm) {
        SceneDeviceDetail detail = new SceneDeviceDetail();
        detail.setUniId(sceneId + device);
        detail.setSceneUniId(sceneId);
        detail.setDeviceUniId(device);
        detail.setEnabled(true);
        detail.setColorType(colorType);
        detail.setColor(color);
        detail.setWarmBrightness(warm);
        new SceneDeviceDetailDao(ctx).save(detail);
    }

    private SceneItem storedScene() {
        SceneItem scene = new SceneItem();
        scene.setSceneUniId("scene-1");
        scene.setDefaultColor(Color.YELLOW);
        // Lamp A has a colour from the photo, lamp B sits in the warm zone, lamp C was never placed.
        storeDetail("scene-1", DEV_A, 1, Color.rgb(0x10, 0x20, 0x30), 0);
        // Colour type 2 with warm level 200 and colour 0; DEV_C gets no record, so the scene's
        // default colour applies.
        storeDetail("scene-1", DEV_B, 2, 0, 200);
        return scene;
    }

    /**
     * The 7-byte frame is 0x56, R, G, B, warm, a flag and 0xAA; the flag is 0xF0 for colour and
     * 0x0F for warm, and DEV_C gets yellow FF FF 00.
     */
    @Test
    public void sceneSendsEachLampItsStoredColourOrWarmLevelAndTheDefaultOtherwise() throws Exception {
        recordDevices(DEV_A, DEV_B, DEV_C);
        LEDSceneFragment.applyScene(sceneFragment(20, storedScene()), 0);

        assertArrayEquals(bytes(0x56, 0x10, 0x20, 0x30, 0x00, 0xF0, 0xAA), sent.get(DEV_A).get(0));
        assertArrayEquals(bytes(0x56, 0x00, 0x00, 0x00, 200, 0x0F, 0xAA), sent.get(DEV_B).get(0));
        assertArrayEquals(bytes(0x56, 0xFF, 0xFF, 0x00, 0x00, 0xF0, 0xAA), sent.get(DEV_C).get(0));
    }

    /**
     * Type 68 sends getColorCommand instead, with the warm level as the fourth argument and zero
     * there for colour lamps.
     */
    @Test
    public void rgbwBulbScenesUseTheColourFrameWithWarmOnTheWhiteChannel() throws Exception {
        recordDevices(DEV_A, DEV_B, DEV_C);
        LEDSceneFragment.applyScene(sceneFragment(68, storedScene()), 0);

        assertArrayEquals(LedCommandBuilder.getColorCommand(0x10, 0x20, 0x30, 0, false), sent.get(DEV_A).get(0));
        assertArrayEquals(LedCommandBuilder.getColorCommand(0, 0, 0, 200, false), sent.get(DEV_B).get(0));
        assertArrayEquals(LedCommandBuilder.getColorCommand(0xFF, 0xFF, 0, 0, false), sent.get(DEV_C).get(0));
    }

    // ---- music

    private final List<byte[]> queued = new ArrayList<>();

    /**
     * modeGroup.check selects the style, and index holds the current colour that the level scales.
     */
    private LEDMusicFragment musicFragment(int type, int version, int styleId) {
        LEDMusicFragment fragment = new LEDMusicFragment();
        fragment.deviceType = type;
        fragment.minDeviceVersion = version;
        fragment.circleView = new CircleView(ctx, null);
        fragment.modeGroup = new SegmentedRadioGroup(ctx, null);
        fragment.modeGroup.check(styleId);
        fragment.index = Color.RED;
        // Frames may reach either sendQuery or the sender's queue list; capture merges both into
        // queued.
        QuerySender sender = new QuerySender() {
            @Override
            public void sendQuery(byte[] query) {
                queued.add(query);
            }
        };
        sender.queue = new ArrayList<>();
        fragment.localRequest = sender;
        return fragment;
    }

    /**
     * Passes two signed wave bytes with a null visualizer and rate 0, then appends whatever the
     * fragment left in its queue.
     */
    private List<byte[]> capture(LEDMusicFragment fragment, int w0, int w1) {
        new MusicVisualizerListener(fragment).onWaveFormDataCapture(null, bytes(w0, w1), 0);
        queued.addAll(fragment.localRequest.queue);
        return queued;
    }

    @Test
    public void musicLevelDimsTheCurrentColour() {
        // 8 * 8 + 8 * 8 = 128 of 255: half brightness of red.
        List<byte[]> frames = capture(musicFragment(1, 1, R.id_fragment_music.rdbtnNormal), 8, 8);
        assertEquals(1, frames.size());
        // Frame 0x78, R, G, B, 0xEE: red 255 scaled to level 128 gives 128, green and blue stay 0.
        assertArrayEquals(bytes(0x78, 128, 0, 0, 0xEE), frames.get(0));
    }

    @Test
    public void rockTurnsMiddleLevelsDown() {
        // 10 * 10 = 100, which Rock lowers to 30.
        List<byte[]> frames = capture(musicFragment(1, 1, R.id_fragment_music.rdbtnRock), 10, 0);
        // Same 0x78 frame with red carrying the lowered level of 30.
        assertArrayEquals(bytes(0x78, 30, 0, 0, 0xEE), frames.get(0));
    }

    @Test
    public void newerUfoGetsTheStreamedColourFrameWithTheLevel() {
        List<byte[]> frames = capture(musicFragment(4, 3, R.id_fragment_music.rdbtnNormal), 8, 8);
        // Type 4 at version 3 takes the builder's colour-and-level frame, here red 128 with level
        // 128.
        assertArrayEquals(LedCommandBuilder.buildColorLevelCommand(128, 0, 0, 128), frames.get(0));
    }

    /**
     * queued belongs to the test instance, so the second capture returns the same list, and its
     * emptiness covers both calls.
     */
    @Test
    public void smallChangesAndSkippedChannelValuesSendNothing() {
        // A level of 5 is within 10 of the starting level 0.
        assertTrue(capture(musicFragment(1, 1, R.id_fragment_music.rdbtnNormal), 1, 2).isEmpty());
        // A level of 136 gives red 136, one of the channel values that is never sent.
        assertTrue(capture(musicFragment(1, 1, R.id_fragment_music.rdbtnNormal), -126, -98).isEmpty());
    }
}
