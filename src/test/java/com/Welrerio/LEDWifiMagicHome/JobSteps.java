package com.Welrerio.LEDWifiMagicHome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Steps the job tests share: what a user does on the screens (tap a row, pick from a sheet or a
 * popup, answer a dialog), what the host does between screens (start the next activity, hand a
 * result back), and direct looks at the stand-ins (the controller's timer table, the cloud account
 * a test starts from).
 */
final class JobSteps {
    static final long WAIT = 15000;

    private JobSteps() {
    }

    // ---- screens

    /** The device of the device list whose address or MAC is id, or null. */
    static LedDeviceInfo device(DeviceListActivity list, String id) {
        ExpandableListAdapter adapter = list.deviceListView.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                LedDeviceInfo d = (LedDeviceInfo) adapter.getChild(g, c);
                if (id.equalsIgnoreCase(d.getDeviceId()) || id.equalsIgnoreCase(d.getMacAddress())) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The row the device list draws for the device whose address or MAC is id. */
    static View deviceRow(DeviceListActivity list, String id) {
        ExpandableListAdapter adapter = list.deviceListView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                LedDeviceInfo d = (LedDeviceInfo) adapter.getChild(g, c);
                if (id.equalsIgnoreCase(d.getDeviceId()) || id.equalsIgnoreCase(d.getMacAddress())) {
                    return adapter.getChildView(g, c, false, null, list.deviceListView);
                }
            }
        }
        throw new AssertionError("no row for " + id + " in " + AppHost.rows(list));
    }

    /** Forgets the activities started so far, so that next() sees only what comes after. */
    static void drainStarted(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Waits for the activity that from starts next, checks its class and brings it up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        AppHost.waitFor(() -> (intent[0] = AppHost.nextStarted(from)) != null, WAIT);
        if (intent[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        if (!type.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent[0].getComponent().getClassName());
        }
        return AppHost.start(intent[0]);
    }

    /** Waits for an activity started for a result: returns its intent and request code. */
    static ShadowActivity.IntentForResult nextForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null, WAIT);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing for a result");
        }
        if (!type.getName().equals(started[0].intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + started[0].intent.getComponent().getClassName());
        }
        return started[0];
    }

    /** What the system does when child, started by parent with requestCode, has finished. */
    static void handBack(Activity parent, int requestCode, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup is showing");
        }
        return window.getContentView();
    }

    static boolean popupShowing() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    /** The texts a user sees in v: those of its visible text views, joined with " | ". */
    static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            return t == null ? "" : t.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = shown(g.getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** The texts of the rows of list, as its adapter draws them. */
    static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(shown(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Taps the row of list whose text contains text. */
    static void tapRow(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (shown(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                AppHost.waitFor(() -> false, 100);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + rows(list));
    }

    /** Taps row i of list. */
    static void tapRowAt(AdapterView<?> list, int i) {
        Adapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
        AppHost.waitFor(() -> false, 100);
    }

    /** The first list view inside the view tree v. */
    static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = listIn(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Picks the item labelled text from the action sheet shown last. */
    static void choose(String text) {
        tapRow(listIn(popup()), text);
    }

    /** The alert dialog shown last (not a progress dialog), once it is showing. */
    static AlertDialog dialog() {
        AppHost.waitFor(() -> isQuestion(ShadowAlertDialog.getLatestAlertDialog()), WAIT);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (!isQuestion(d)) {
            throw new AssertionError("no dialog is showing");
        }
        return d;
    }

    private static boolean isQuestion(AlertDialog d) {
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
    }

    /** What the dialog shown last says, if one is showing (for failure messages). */
    static String said() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return isQuestion(d) ? " (app says " + dialogText(d) + ")" : "";
    }

    static String dialogText(AlertDialog d) {
        return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE etc.) of dialog d. */
    static void answer(AlertDialog d, int which) {
        d.getButton(which).performClick();
        AppHost.waitFor(() -> false, 100);
    }

    /** Taps the button of dialog d whose label is text. */
    static void tap(AlertDialog d, String text) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            android.widget.Button b = d.getButton(which);
            if (b != null && b.getVisibility() == View.VISIBLE && text.contentEquals(b.getText())) {
                answer(d, which);
                return;
            }
        }
        throw new AssertionError("no button \"" + text + "\" on " + dialogText(d));
    }

    static void yes(AlertDialog d) {
        answer(d, DialogInterface.BUTTON_POSITIVE);
    }

    static void no(AlertDialog d) {
        answer(d, DialogInterface.BUTTON_NEGATIVE);
    }

    // ---- the controller stand-in, over its own TCP protocol

    private static byte sum(byte[] b, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) {
            s += b[i] & 0xFF;
        }
        return (byte) s;
    }

    private static byte[] talk(String ip, byte[] frame, int replyLength) throws Exception {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, 5577), 3000);
            s.setSoTimeout(3000);
            s.getOutputStream().write(frame);
            s.getOutputStream().flush();
            byte[] reply = new byte[replyLength];
            int n = 0;
            InputStream in = s.getInputStream();
            while (n < replyLength) {
                int r = in.read(reply, n, replyLength - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            if (replyLength > 0) {
                Thread.sleep(100);
            }
            return Arrays.copyOf(reply, n);
        }
    }

    /** The six 14-byte timer slots of the controller at ip (standard layout), as it reports them. */
    static byte[] readTimers(String ip) throws Exception {
        byte[] query = {0x22, 0x2A, 0x2B, 0x0F, 0};
        query[4] = sum(query, 4);
        byte[] reply = talk(ip, query, 88);
        if (reply.length != 88 || reply[0] != 0x22) {
            throw new AssertionError("timer reply of " + ip + ": " + Arrays.toString(reply));
        }
        return Arrays.copyOfRange(reply, 1, 85);
    }

    /** Writes six 14-byte timer slots to the controller at ip. */
    static void writeTimers(String ip, byte[] slots) throws Exception {
        byte[] frame = new byte[88];
        frame[0] = 0x21;
        System.arraycopy(slots, 0, frame, 1, 84);
        frame[85] = 0;
        frame[86] = 0x0F;
        frame[87] = sum(frame, 87);
        talk(ip, frame, 0);
        Thread.sleep(200);
    }

    /** The controller's clock, as it reports it. */
    static java.util.Date readClock(String ip) throws Exception {
        byte[] query = {0x11, 0x1A, 0x1B, 0x0F, 0};
        query[4] = sum(query, 4);
        byte[] r = talk(ip, query, 12);
        if (r.length != 12 || r[0] != 0x11) {
            throw new AssertionError("clock reply of " + ip + ": " + Arrays.toString(r));
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(2000 + r[2], r[3] - 1, r[4], r[5], r[6], r[7]);
        return c.getTime();
    }

    /** The warm and cool levels of the controller at ip (family 1 or 3), as its state reports them. */
    static int[] readWhites(String ip) throws Exception {
        byte[] r = talk(ip, new byte[]{(byte) 0x81, (byte) 0x8A, (byte) 0x8B, (byte) 0x96}, 14);
        if (r.length != 14 || r[0] != (byte) 0x81) {
            throw new AssertionError("state reply of " + ip + ": " + Arrays.toString(r));
        }
        return new int[]{r[9] & 0xFF, r[11] & 0xFF};
    }

    /** Sets the warm and cool levels of the controller at ip (family 3). */
    static void writeWhites(String ip, int[] whites) throws Exception {
        talk(ip, LedCommandBuilder.getCctCommand(whites[0], whites[1], false), 0);
    }

    /** Slot n of a timer table (14 bytes). */
    static byte[] slot(byte[] slots, int n) {
        return Arrays.copyOfRange(slots, n * 14, n * 14 + 14);
    }

    // ---- the cloud stand-in, over its HTTP API (cloud-api.md)

    static final String CLOUD = "http://" + System.getProperty("ledwifi.cloud.host", "cloud.example");

    /** One account API call: returns {body, session cookie or null}. */
    static String[] cloud(String method, String path, String json, String cookie) throws Exception {
        URL url = new URL(CLOUD + "/WebService/api/" + path + (path.contains("?") ? "&" : "?") + "CDPID=YOUR_CDP_ID");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String set = c.getHeaderField("Set-Cookie");
        return new String[]{body.toString("UTF-8"), set == null ? null : set.split(";")[0]};
    }

    static String json(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            String v = kv[i + 1];
            boolean raw = v.startsWith("{") || v.matches("-?\\d+|true|false");
            sb.append(i > 0 ? "," : "").append('"').append(kv[i]).append("\":").append(raw ? v : '"' + v + '"');
        }
        return sb.append('}').toString();
    }

    /**
     * A cloud account made for one test: registered with the password as the app encodes it,
     * logged in on the stand-in (its session is the test's own, not the app's).
     */
    static final class Account {
        final String email;
        final String password;
        final String session;
        final List<String> bound = new ArrayList<>();

        Account(String prefix, String password) throws Exception {
            this.email = prefix + "-" + System.nanoTime() + "@standin.test";
            this.password = password;
            String encoded = smb.util.Crypto.md5Hex(password);
            String reg = cloud("POST", "User001/PostRegisterUser", json("UserID", email, "Password", encoded), null)[0];
            if (!reg.contains("\"OK\": true") && !reg.contains("\"OK\":true")) {
                throw new AssertionError("register " + email + ": " + reg);
            }
            String[] login = cloud("POST", "User001/PostLoginForUser", json("UserID", email, "Password", encoded), null);
            if (login[1] == null) {
                throw new AssertionError("login " + email + ": " + login[0]);
            }
            this.session = login[1];
        }

        /** Binds the module mac (device type and version as the controller reports them). */
        void bind(String mac, int type, int version, String module) throws Exception {
            String item = json("DeviceType", String.valueOf(type), "LedVersionNum", String.valueOf(version), "ModuleID", module,
                    "MacAddress", mac, "TimeZoneID", "UTC", "DSToffset", "0", "RawOffset", "0", "IsOnline", "false");
            String r = cloud("POST", "AB004/PostBindMeWithModel", json("Module", item), session)[0];
            if (!r.replace(" ", "").contains("\"OK\":true")) {
                throw new AssertionError("bind " + mac + ": " + r);
            }
            bound.add(mac);
        }

        /** Removes the bindings this account made. */
        void unbindAll() throws Exception {
            for (String mac : bound) {
                cloud("GET", "AB004/GetUnBindMeByMacAddress?macAddress=" + mac, null, session);
            }
            bound.clear();
        }
    }
}
