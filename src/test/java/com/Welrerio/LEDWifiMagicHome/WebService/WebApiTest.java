/*
 * Exercises the cloud client against a running service in two ways. An account goes through
 * WebApi's asynchronous calls, and a guest id goes through WebServiceClient's blocking
 * authorization and relay calls. hosts() runs first: it defaults the cloud host and fails early
 * when the controller MAC is missing. Asynchronous answers land in AtomicReferences that await
 * waits on by idling the main looper. Each test ends by unbinding or removing the authorization it
 * created.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Account and guest cloud calls against the cloud stand-in (host from ledwifi.cloud.host), which hands
 * remote commands on to the controller stand-in whose MAC is ledwifi.test.mac.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiTest {
    /**
     * Read once in hosts(); module(), listed() and the guest calls all rely on it.
     */
    private static String mac;

    @BeforeClass
    public static void hosts() {
        if (System.getProperty("ledwifi.cloud.host") == null) {
            // Sets a default only when no host was given, so a host passed in as a system property
            // takes precedence.
            System.setProperty("ledwifi.cloud.host", "127.0.0.1:18080");
        }
        mac = System.getProperty("ledwifi.test.mac");
        assertNotNull("system property ledwifi.test.mac (controller stand-in MAC) is not set", mac);
    }

    /** Runs the main looper until the async answer has arrived (at most 15 s). */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Polls every 20 ms for up to 15 s, idling the main looper each round so that callbacks
        // posted to it can run. If the reference is still null after that, the test fails with a
        // message.
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the cloud", ref.get());
        return ref.get();
    }

    private static SOModuleItem module() {
        SOModuleItem item = new SOModuleItem();
        // Describes the controller under the test MAC; the type, version, module ID and time zone
        // are fixed values sent when binding or authorizing.
        item.DeviceType = 51;
        item.LedVersionNum = 6;
        item.ModuleID = "HF-LPB100";
        item.MacAddress = mac;
        item.TimeZoneID = "UTC";
        return item;
    }

    private static boolean listed(List<SOModuleItem> modules) {
        for (SOModuleItem m : modules) {
            // Case-insensitive, so a MAC listed in lower case still matches.
            if (mac.equalsIgnoreCase(m.MacAddress)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void accountRegisterLoginBindListUnbind() throws Exception {
        // The current time makes the address unique per run, so registering does not collide with
        // an earlier account.
        String email = "u" + System.currentTimeMillis() + "@example.com";
        AtomicReference<ApiResult<Boolean>> reg = new AtomicReference<>();
        WebApi.register(email, "Secret42", reg::set);
        assertEquals(0, await(reg).getErrorCode());

        AtomicReference<ApiResult<Boolean>> wrong = new AtomicReference<>();
        WebApi.login(email, "Wrong42", wrong::set);
        // A wrong password must be refused with error code 100, checked before the correct login.
        assertEquals(100, await(wrong).getErrorCode());

        AtomicReference<ApiResult<Boolean>> login = new AtomicReference<>();
        WebApi.login(email, "Secret42", login::set);
        assertEquals(0, await(login).getErrorCode());
        // A successful login also sets WebApi.loggedIn.
        assertTrue(WebApi.loggedIn);

        AtomicReference<ApiResult<Boolean>> bind = new AtomicReference<>();
        WebApi.bindModule(module(), bind::set);
        assertEquals(0, await(bind).getErrorCode());

        AtomicReference<ApiResult<List<SOModuleItem>>> list = new AtomicReference<>();
        WebApi.getBindModules(list::set);
        assertEquals(0, await(list).getErrorCode());
        // The bound MAC must appear in the account's module list, and must be gone from it after
        // the unbind.
        assertTrue(listed(list.get().getValue()));

        AtomicReference<ApiResult<Boolean>> unbind = new AtomicReference<>();
        WebApi.getUnbindMe(mac, unbind::set);
        assertEquals(0, await(unbind).getErrorCode());

        AtomicReference<ApiResult<List<SOModuleItem>>> after = new AtomicReference<>();
        WebApi.getBindModules(after::set);
        assertEquals(0, await(after).getErrorCode());
        assertFalse(listed(after.get().getValue()));
    }

    private static SOUserDevice phone(String uniId) {
        SOUserDevice device = new SOUserDevice();
        device.DeviceID = uniId;
        device.DevType = "Android";
        device.DevName = "Test phone";
        device.Spec = "Test phone";
        return device;
    }

    @Test
    public void remoteStateQueryReturnsControllerState() throws Exception {
        // the cloud relays only for a module opened to some account or phone
        String uniId = "test-" + UUID.randomUUID();
        assertEquals(0, WebServiceClient.login(uniId, "1.0").getErrorCode());
        assertEquals(0, WebServiceClient.authorizeDevice(phone(uniId), module(), "1.0", mac).getErrorCode());
        final AtomicReference<Object> reply = new AtomicReference<>();
        // Sends a 4-byte query through the cloud and asks for a 14-byte reply.
        WebServiceClient.sendDataCommandAsync(mac, new byte[]{(byte) 0x81, (byte) 0x8A, (byte) 0x8B, (byte) 0x96}, 14,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        reply.set(result);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Errors are stored as text, so await still returns and the length check
                        // below fails with the error in its message.
                        reply.set("error " + errorCode + " " + errorMessage);
                    }
                });
        String hex = (String) await(reply);
        // The reply arrives as hex with two characters per byte, so 14 bytes make 28 characters.
        assertEquals("14-byte state reply expected, got " + hex, 28, hex.length());
        byte[] state = new byte[14];
        for (int i = 0; i < 14; i++) {
            state[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        assertEquals((byte) 0x81, state[0]);
        // Checksum: byte 13 must equal the low 8 bits of the sum of bytes 0-12. For example, a sum
        // of 0x2F3 gives 0xF3.
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            sum += state[i] & 0xFF;
        }
        assertEquals((byte) sum, state[13]);
        // Removes the authorization so the module is not left open to this guest id.
        assertEquals(0, WebServiceClient.removeAuthorization(uniId, mac).getErrorCode());
    }

    @Test
    public void guestAuthorizeListRemove() {
        // A random guest id per run lets this run's entry be told apart in the authorized list.
        String uniId = "test-" + UUID.randomUUID();
        assertEquals(0, WebServiceClient.login(uniId, "1.0").getErrorCode());

        assertEquals(0, WebServiceClient.authorizeDevice(phone(uniId), module(), "1.0", mac).getErrorCode());

        // The authorized list must contain this phone's id, and the online list must contain the
        // controller's MAC.
        ApiResult<ArrayList<SOUserDevice>> list = WebServiceClient.getAuthorizedDevices(mac);
        assertEquals(0, list.getErrorCode());
        assertTrue(hasDevice(list.getValue(), uniId));
        ApiResult<ArrayList<SOModuleItem>> online = WebServiceClient.getOnlineDevices();
        assertEquals(0, online.getErrorCode());
        assertTrue(listed(online.getValue()));

        assertEquals(0, WebServiceClient.removeAuthorization(uniId, mac).getErrorCode());
        ApiResult<ArrayList<SOUserDevice>> after = WebServiceClient.getAuthorizedDevices(mac);
        assertEquals(0, after.getErrorCode());
        // After removal, the id must be absent from the authorized list.
        assertFalse(hasDevice(after.getValue(), uniId));
    }

    private static boolean hasDevice(List<SOUserDevice> devices, String uniId) {
        // Exact, case-sensitive match on DeviceID.
        for (SOUserDevice d : devices) {
            if (uniId.equals(d.DeviceID)) {
                return true;
            }
        }
        return false;
    }
}
