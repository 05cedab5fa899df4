package com.Welrerio.LEDWifiMagicHome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.host.RealTabHost;
import com.Welrerio.LEDWifiMagicHome.host.RealTabSpec;
import com.Welrerio.LEDWifiMagicHome.host.RealVisualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Jobs of control-screen tabs, through the screens as the app opens them: the scene tab of the
 * RGBW bulb (its sample scenes and a scene made from a photo) and the profiles tab of the ceiling
 * lamp (a tapped profile reaches the lamp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealVisualizer.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlTabJobsTest {

    /** Device list, a tap on the device's row: its control screen, with the tab tag shown. */
    private static <T extends Fragment> T openTab(String ip, Class<? extends LEDControlTabFragmentActivityBase> screen, String tag) {
        AppHost.joinWifi(AppHost.SSID, AppHost.PHONE_IP);
        DeviceListActivity list = AppHost.launchToDeviceList();
        assertTrue(ip + " listed in " + AppHost.rows(list), AppHost.waitFor(() -> {
            LedDeviceInfo d = JobSteps.device(list, ip);
            return d != null && d.sendCount == 1;
        }, JobSteps.WAIT));
        JobSteps.drainStarted(list);
        JobSteps.deviceRow(list, ip).performClick();
        LEDControlTabFragmentActivityBase control = JobSteps.next(list, screen);
        AppHost.waitFor(() -> false, 1000);
        control.selectTab(tag);
        Fragment[] tab = new Fragment[1];
        assertTrue(tag + " shown", AppHost.waitFor(() -> {
            tab[0] = control.getSupportFragmentManager().findFragmentByTag(tag);
            return tab[0] != null && tab[0].getView() != null;
        }, JobSteps.WAIT));
        @SuppressWarnings("unchecked")
        T fragment = (T) tab[0];
        return fragment;
    }

    /**
     * The phone's media scanner, as far as a camera's file Uri needs it (Intent converts the file
     * Uri of a photo to take through it): the scanned file keeps its own Uri.
     */
    public static final class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The picture that cell i of the scene grid shows, or null. */
    private static Bitmap picture(GridView grid, int i) {
        View cell = grid.getAdapter().getView(i, null, grid);
        Drawable d = ((ImageView) cell.findViewById(R.id.uc_cell_scene_item_imageView1)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** What the camera or the cropper does: writes a photo of one colour where it is asked to. */
    private static void writePhoto(Uri where, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = new FileOutputStream(where.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Test
    public void theSceneTabShowsItsSamplesAndASceneMadeFromAPhoto() throws Exception {
        // A phone whose shared storage is mounted, with a media scanner.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        LEDSceneFragment scenes = openTab("10.77.0.11", TabRGBWBlubActivity.class, "TAB_RGB_SCENE");
        Activity bulb = scenes.getActivity();
        GridView grid = (GridView) scenes.getView().findViewById(R.id.fragment_scene_gridView1);
        // The three samples are seeded from the pictures bundled with the app; the last cell adds.
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue("sample " + i + " shows its picture", picture(grid, i) != null);
        }

        // A cancelled camera leads nowhere: no crop is started.
        while (shadowOf(bulb).getNextStartedActivityForResult() != null) {
            // what the screen was started with
        }
        grid.getAdapter().getView(3, null, grid).performClick();
        JobSteps.choose(bulb.getString(R.string.scene_profiles_selectecamera));
        shadowOf(bulb).receiveResult(shadowOf(bulb).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(bulb).getNextStartedActivityForResult());

        grid.getAdapter().getView(3, null, grid).performClick();
        JobSteps.choose(bulb.getString(R.string.scene_profiles_selectecamera));
        ShadowActivity.IntentForResult camera = shadowOf(bulb).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writePhoto((Uri) camera.intent.getParcelableExtra("output"), Color.GREEN);
        shadowOf(bulb).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(bulb).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writePhoto((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.GREEN);
        shadowOf(bulb).receiveResult(crop.intent, Activity.RESULT_OK, null);
        JobSteps.yes(JobSteps.dialog());

        ShadowActivity.IntentForResult edit = JobSteps.nextForResult(bulb, SceneActivity.class);
        SceneActivity editor = AppHost.start(edit.intent);
        editor.findViewById(R.id.activity_scene_layout_btnSave).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(bulb).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppHost.waitFor(() -> false, 200);

        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(JobSteps.rows(grid).toString(), 1, JobSteps.rows(grid).stream().filter(bulb.getString(R.string.scene_newScene)::equals).count());
        int added = JobSteps.rows(grid).indexOf(bulb.getString(R.string.scene_newScene));
        Bitmap shown = picture(grid, added);
        assertTrue("the new scene shows its photo", shown != null && Color.green(shown.getPixel(16, 16)) > 200 && Color.red(shown.getPixel(16, 16)) < 60);
    }

    @Test
    public void aTappedCeilingProfileSetsTheLampsWarmAndCool() throws Exception {
        String lamp = "10.77.0.18";
        int[] before = JobSteps.readWhites(lamp);
        try {
            LEDCCT_ProfilesLightFragment profiles = openTab(lamp, TabCCTCeilingActivity.class, "TAB_CCT_Profiles");
            // "sweet" edited to warm 70 at luminance 100, "read" to warm 20 at luminance 50
            setStatic(profiles.view22, 70, 100);
            setStatic(profiles.view24, 20, 50);

            profiles.view22.performClick();
            assertTrue(profiles.view22.isSelected());
            assertWhites(lamp, 179, 76);
            profiles.view24.performClick();
            assertWhites(lamp, 26, 102);
        } finally {
            JobSteps.writeWhites(lamp, before);
        }
    }

    /** Long-press on a static profile cell, its popup's warm and luminance bars, confirm. */
    private static void setStatic(LinearLayout cell, int warm, int luminance) {
        cell.performLongClick();
        View pop = JobSteps.popup();
        ((SeekBar) pop.findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarWarm)).setProgress(warm);
        ((SeekBar) pop.findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarLuminance)).setProgress(luminance);
        pop.findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnConfirm).performClick();
    }

    /** Waits until the lamp at ip reports warm and cool. */
    private static void assertWhites(String ip, int warm, int cool) throws Exception {
        long end = System.currentTimeMillis() + JobSteps.WAIT;
        int[] now;
        do {
            AppHost.waitFor(() -> false, 200);
            now = JobSteps.readWhites(ip);
        } while ((now[0] != warm || now[1] != cool) && System.currentTimeMillis() < end);
        assertArrayEquals(new int[]{warm, cool}, now);
    }
}
