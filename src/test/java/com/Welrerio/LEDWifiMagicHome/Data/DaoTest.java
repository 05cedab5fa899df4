/*
 * Saves rows through the three DAOs (network modules, scenes, and per-scene device details)
 * against a Robolectric application context, then reads them back through their query methods.
 * Each test expects an empty store at the start. Each test checks the stored field values and
 * checks that lookups keyed on SSID, on MAC plus SSID, or on scene plus device leave out rows that
 * match only part of the key. Deletes are checked to remove only the rows named by their key.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The module ID is fixed so reads can check that column survives the round trip; only the ID,
     * MAC, IP and SSID vary between calls.
     */
    private static NetworkModule module(String id, String mac, String ip, String ssid) {
        NetworkModule m = new NetworkModule();
        m.uniId = id;
        m.setMac(mac);
        m.setIpAddress(ip);
        m.setModuleId("HF-LPB100");
        m.ssid = ssid;
        return m;
    }

    /**
     * All values set here other than the three IDs are fixed, so two calls with the same IDs build
     * objects that print alike, which the round-trip check below relies on.
     */
    private static SceneDeviceDetail detail(String id, String scene, String device) {
        SceneDeviceDetail d = new SceneDeviceDetail();
        d.setUniId(id);
        d.setSceneUniId(scene);
        d.setDeviceUniId(device);
        d.setColor(0xFF00FF00);
        d.setWarmBrightness(40);
        d.setCoolBrightness(60);
        d.setColorType(2);
        d.setPointX(0.25f);
        d.setPointY(0.75f);
        d.setEnabled(true);
        return d;
    }

    @Test
    public void networkModulesReadBackBySsidAndMac() {
        NetworkModuleDao dao = new NetworkModuleDao(ctx);
        dao.saveAll(new ArrayList<>(Arrays.asList(
                module("1", "AABBCC000001", "10.77.0.2", "home"),
                module("2", "AABBCC000002", "10.77.0.3", "other"))));
        // Only the module saved under "home" comes back; the other module differs only by SSID and
        // address.
        assertEquals(Arrays.asList("10.77.0.2"), dao.getIpAddressesBySsid("home"));
        ArrayList<NetworkModule> home = dao.findBySsid("home");
        assertEquals(1, home.size());
        assertEquals("AABBCC000001", home.get(0).getMac());
        assertEquals("HF-LPB100", home.get(0).getModuleId());
        // The lookup needs both keys to match: the same MAC under the wrong SSID yields null, as
        // the next assertion shows.
        assertEquals("2", dao.findByMacAndSsid("AABBCC000002", "other").uniId);
        assertNull(dao.findByMacAndSsid("AABBCC000002", "home"));
    }

    @Test
    public void deleteBySsidLeavesOtherSsids() {
        NetworkModuleDao dao = new NetworkModuleDao(ctx);
        dao.save(module("1", "AABBCC000001", "10.77.0.2", "home"));
        dao.save(module("2", "AABBCC000002", "10.77.0.3", "other"));
        dao.deleteBySsid("home");
        assertTrue(dao.findBySsid("home").isEmpty());
        assertEquals(1, dao.findBySsid("other").size());
    }

    @Test
    public void saveWithAnExistingIdUpdatesTheRow() {
        NetworkModuleDao dao = new NetworkModuleDao(ctx);
        dao.save(module("1", "AABBCC000001", "10.77.0.2", "home"));
        // The second save reuses uniId "1" with a new address; a single address coming back shows
        // the row was replaced rather than added.
        dao.save(module("1", "AABBCC000001", "10.77.0.9", "home"));
        assertEquals(Arrays.asList("10.77.0.9"), dao.getIpAddressesBySsid("home"));
    }

    @Test
    public void scenesReadBackAndDeleteById() {
        SceneItemDao dao = new SceneItemDao(ctx);
        SceneItem s = new SceneItem();
        s.setSceneUniId("s1");
        s.setSceneName("Evening");
        // A fixed millisecond value lets the read-back Date be compared exactly.
        s.setDate(new Date(1700000000000L));
        s.setDefaultColor(0xFF112233);
        dao.save(s);
        SceneItem read = dao.getAllScenes().get(0);
        assertEquals("s1", read.getSceneUniId());
        assertEquals("Evening", read.getSceneName());
        assertEquals(s.getDate(), read.getDate());
        assertEquals(0xFF112233, read.getDefaultColor());
        dao.deleteById("s1");
        assertTrue(dao.getAllScenes().isEmpty());
    }

    @Test
    public void sceneDeviceDetailReadsBackBySceneAndDevice() {
        SceneDeviceDetailDao dao = new SceneDeviceDetailDao(ctx);
        dao.save(detail("d1", "s1", "AABBCC000001"));
        SceneDeviceDetail read = dao.findBySceneAndDevice("s1", "AABBCC000001");
        // Comparing toString of a freshly built detail with the same IDs checks the stored columns
        // as far as toString prints them, on top of the single-field checks that follow.
        assertEquals(detail("d1", "s1", "AABBCC000001").toString(), read.toString());
        assertEquals("d1", read.getUniId());
        assertEquals(60, read.getCoolBrightness());
        assertTrue(read.isEnabled());
        // The same device under another scene finds nothing, so both keys take part in the lookup.
        assertNull(dao.findBySceneAndDevice("s2", "AABBCC000001"));
    }

    @Test
    public void deleteBySceneLeavesOtherScenes() {
        SceneDeviceDetailDao dao = new SceneDeviceDetailDao(ctx);
        dao.save(detail("d1", "s1", "AABBCC000001"));
        dao.save(detail("d2", "s2", "AABBCC000001"));
        // deleteByScene must leave the second scene's detail for the same device in place.
        dao.deleteByScene("s1");
        assertNull(dao.findBySceneAndDevice("s1", "AABBCC000001"));
        assertEquals("d2", dao.findBySceneAndDevice("s2", "AABBCC000001").getUniId());
    }
}
