/*
 * Saves custom modes through CustomModeDao and ModeColorItemDao, then reads them back through
 * ModeManager, which joins each mode with the colour items whose modeUniId matches. Also covers
 * the queue of pending device names keyed by MAC, and the lookups of built-in modes by numeric
 * value.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ModeManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * createCustomMode supplies the uniId, the record date and four colour items. The mode and its
     * items are saved through separate DAOs, so both saves are needed for the reads to return
     * colours.
     */
    private CustomMode saveMode(String name) {
        CustomMode mode = ModeManager.createCustomMode(name);
        mode.speed = 25;
        mode.runModeType = ModeManager.TYPE_SCENE;
        new CustomModeDao(ctx).save(mode);
        new ModeColorItemDao(ctx).saveAll(mode.items);
        return mode;
    }

    @Test
    public void savedCustomModeReadsBackWithItsColours() {
        CustomMode saved = saveMode("Party");
        CustomMode read = ModeManager.getCustomMode(ctx, saved.uniId);
        assertEquals("Party", read.getName());
        assertEquals(25, read.getSpeed());
        assertEquals(ModeManager.TYPE_SCENE, read.getRunModeType());
        assertEquals(saved.recordDate, read.recordDate);
        assertEquals(4, read.items.size());
        // Items are looked up by ID, 1 to 4; the colours checked are the ones createCustomMode
        // gives the first and last item.
        assertEquals(0xFFFF0000, read.getItemById(1).getColor());
        assertEquals(0xFFFFFFFF, read.getItemById(4).getColor());
    }

    @Test
    public void unknownCustomModeIsNull() {
        assertNull(ModeManager.getCustomMode(ctx, "missing"));
    }

    @Test
    public void allCustomModesComeWithTheirOwnColours() {
        saveMode("A");
        saveMode("B");
        ArrayList<CustomMode> modes = ModeManager.getCustomModesWithItems(ctx);
        assertEquals(2, modes.size());
        for (CustomMode m : modes) {
            assertEquals(4, m.items.size());
            // Each mode's items carry that mode's uniId, so items of the other saved mode were not
            // mixed in.
            assertEquals(m.uniId, m.items.get(0).modeUniId);
        }
    }

    @Test
    public void deleteCustomModeRemovesModeAndColours() {
        CustomMode saved = saveMode("Party");
        ModeManager.deleteCustomMode(ctx, saved.uniId);
        assertNull(ModeManager.getCustomMode(ctx, saved.uniId));
        // The colour items are checked in their own DAO, because getCustomMode returning null says
        // nothing about leftover items.
        assertTrue(new ModeColorItemDao(ctx).findByMasterUniId(saved.uniId).isEmpty());
    }

    @Test
    public void savingAModeAgainUpdatesTheSameRow() {
        CustomMode saved = saveMode("Party");
        saved.setName("Calm");
        new CustomModeDao(ctx).save(saved);
        assertEquals(1, new CustomModeDao(ctx).getAll().size());
        assertEquals("Calm", ModeManager.getCustomMode(ctx, saved.uniId).getName());
    }

    @Test
    public void queuedDeviceNamesReadBackAndClear() {
        ModeManager.saveDeviceName(ctx, "AABBCC000001", "Desk");
        // A second name for the same MAC replaces the first, leaving one queued entry with the
        // latest name.
        ModeManager.saveDeviceName(ctx, "AABBCC000001", "Bed");
        ArrayList<SODeviceNameInfo> names = ModeManager.getDeviceNameInfos(ctx);
        assertEquals(1, names.size());
        assertEquals("AABBCC000001", names.get(0).macAddress);
        assertEquals("Bed", names.get(0).deviceName);
        ModeManager.clearDeviceNames(ctx);
        assertTrue(ModeManager.getDeviceNameInfos(ctx).isEmpty());
    }

    @Test
    public void presetAndLocalizedModesCoverValues37To56() {
        // Both ends of the range 37 to 56 resolve, and value 56 carries the localized string
        // java_Mode_20.
        assertEquals(37, ModeManager.findPresetModeById(37).value);
        assertEquals(56, ModeManager.findLocalizedModeById(56, ctx).value);
        assertEquals(ctx.getString(com.Welrerio.LEDWifiMagicHome.R.string.java_Mode_20),
                ModeManager.findLocalizedModeById(56, ctx).text);
        // One past the range gives null, and findModeItemById has no entry for 53 even though 53
        // is inside that range.
        assertNull(ModeManager.findPresetModeById(57));
        assertNull(ModeManager.findModeItemById(53));
    }
}
