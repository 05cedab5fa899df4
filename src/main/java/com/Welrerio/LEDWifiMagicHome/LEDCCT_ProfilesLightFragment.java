package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.all.crop.CropUtils;

import java.io.File;

/**
 * Profiles tab of the ceiling light (type 66). It keeps the profile the light reports and stores
 * what the profile popups confirm, under the id of the profile's layout.
 */
public class LEDCCT_ProfilesLightFragment extends LEDControlFragmentBase implements ShortcutCallback {
    /**
     * Profile cells by row and column: 11 to 13 power, 14 to 32 static patterns, 33 sleep, 34 away.
     */
    LinearLayout view11, view12, view13, view14, view21, view22, view23, view24, view31, view32, view33, view34;
    /**
     * The four step cells, with their picture, their name and their number.
     */
    LinearLayout layout1, layout2, layout3, layout4;
    ImageView value1, value2, value3, value4;
    TextView field1, field2, field3, field4;
    int extra1 = 1, extra2 = 2, extra3 = 3, extra4 = 4;
    /**
     * Cell last tapped, shown as selected.
     */
    LinearLayout selectedView;
    /**
     * Open step popup, which onActivityResult hands the cropped picture to.
     */
    ProfileShortcutPopup shortcutPopup;
    /**
     * Mode byte of the profile the light last reported (0..255), -1 before any report.
     */
    int selectedProfile = -1;

    /**
     * Stores one profile: warm and cool percent, luminance, the timer in minutes and the speed.
     * -1 leaves a stored value as it is; a null or blank name and a null picture are not stored.
     */
    static void updateProfile(LEDCCT_ProfilesLightFragment fragment, LinearLayout layout, int warm, int cool,
                              int luminance, String name, Bitmap bitmap, int minutes, int speed) {
        int profile = layout.getId();
        AppPrefs.getInstance().setCctProfileValues(profile, warm, cool, luminance, minutes, speed);
        if (name != null && !name.trim().equals("")) {
            AppPrefs.getInstance().setCctProfileCustomName(profile, name);
        }
        if (bitmap != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppPrefs.saveBitmapPng(profile, bitmap,
                    fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        }
    }

    /**
     * Marks the tapped cell as selected and sends its stored warm and cool percent at its luminance,
     * as the CCT tab sends warm and cool. A cell without stored warm and cool sends nothing; its
     * minutes and speed have no frame.
     */
    static void onProfileClick(LEDCCT_ProfilesLightFragment fragment, LinearLayout layout) {
        if (fragment.selectedView != null) {
            fragment.selectedView.setSelected(false);
        }
        layout.setSelected(true);
        fragment.selectedView = layout;
        AppPrefs prefs = AppPrefs.getInstance();
        int profile = layout.getId();
        int warm = prefs.getCctProfileWarmValue(profile);
        int cool = prefs.getCctProfileCoolValue(profile);
        if (warm < 0 || cool < 0) {
            return;
        }
        int luminance = prefs.getCctProfileLuminanceValue(profile);
        int warmValue = Math.round(warm * luminance * 255 / 10000.0F);
        int coolValue = Math.round(cool * luminance * 255 / 10000.0F);
        // warm and cool together may not exceed one byte
        if (warmValue + coolValue > 255) {
            coolValue = 255 - warmValue;
        }
        if (fragment.isRemoteControl) {
            fragment.sendCommand(LedCommandBuilder.getCctCommand(warmValue, coolValue, true), fragment.deviceAddresses[0]);
        } else {
            LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, LedCommandBuilder.getCctCommand(warmValue, coolValue, false));
        }
    }

    /**
     * Opens the single value popup; the value is stored as the profile's speed.
     */
    static void onPowerLongClick(LEDCCT_ProfilesLightFragment fragment, LinearLayout layout, int cell) {
        new ProfileSingleValuePopup(fragment, fragment.getActivity(), 0, 100, layout).showInView(fragment.getView());
    }

    /**
     * Opens the static popup of the cell's pattern with the stored warm, cool and luminance.
     */
    static void onValueLongClick(LEDCCT_ProfilesLightFragment fragment, LinearLayout layout, int pattern) {
        int profile = layout.getId();
        AppPrefs prefs = AppPrefs.getInstance();
        new ProfileStaticCctPopup(fragment, fragment.getActivity(), prefs.getCctProfileWarmValue(profile),
                prefs.getCctProfileCoolValue(profile), prefs.getCctProfileLuminanceValue(profile), pattern, layout)
                .showAt(fragment.getView());
    }

    /**
     * Opens the sleep (33) or away (34) popup with the stored values and timer.
     */
    static void onSpeedLongClick(LEDCCT_ProfilesLightFragment fragment, LinearLayout layout, int mode) {
        int profile = layout.getId();
        AppPrefs prefs = AppPrefs.getInstance();
        new ProfileAwaySleepPopup(fragment, fragment.getActivity(), prefs.getCctProfileWarmValue(profile),
                prefs.getCctProfileCoolValue(profile), prefs.getCctProfileLuminanceValue(profile),
                prefs.getCctProfileMinuteValue(profile), mode, layout).showAt(fragment.getView());
    }

    /**
     * Opens the step popup with the stored values, name and picture. The step is stored under the
     * layout's id like every cell, so its number is not needed here. ProfileShortcutPopup stores
     * its last value in the minute slot, so it is read back from there.
     */
    static void onStepLongClick(LEDCCT_ProfilesLightFragment fragment, LinearLayout layout, ImageView image,
                                TextView name, int step) {
        int profile = layout.getId();
        AppPrefs prefs = AppPrefs.getInstance();
        Bitmap bitmap = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            bitmap = AppPrefs.loadBitmapById(profile, fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        }
        fragment.shortcutPopup = new ProfileShortcutPopup(fragment, fragment.getActivity(), prefs.getCctProfileWarmValue(profile),
                prefs.getCctProfileCoolValue(profile), prefs.getCctProfileLuminanceValue(profile),
                prefs.getCctProfileCustomName(profile), fragment, bitmap, prefs.getCctProfileMinuteValue(profile),
                layout, image, name);
        fragment.shortcutPopup.showAt(fragment.getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cct_profileslight, container, false);
        view11 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view11);
        view12 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view12);
        view13 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view13);
        view14 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view14);
        view21 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view21);
        view22 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view22);
        view23 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view23);
        view24 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view24);
        view31 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view31);
        view32 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view32);
        view33 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view33);
        view34 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_view34);
        layout1 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_layout1);
        layout2 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_layout2);
        layout3 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_layout3);
        layout4 = (LinearLayout) view.findViewById(R.id.fragment_cct_profileslight_layout4);
        value1 = (ImageView) view.findViewById(R.id.fragment_cct_profileslight_ivStep1);
        value2 = (ImageView) view.findViewById(R.id.fragment_cct_profileslight_ivStep2);
        value3 = (ImageView) view.findViewById(R.id.fragment_cct_profileslight_ivStep3);
        value4 = (ImageView) view.findViewById(R.id.fragment_cct_profileslight_ivStep4);
        field1 = (TextView) view.findViewById(R.id.fragment_cct_profileslight_tvStep1);
        field2 = (TextView) view.findViewById(R.id.fragment_cct_profileslight_tvStep2);
        field3 = (TextView) view.findViewById(R.id.fragment_cct_profileslight_tvStep3);
        field4 = (TextView) view.findViewById(R.id.fragment_cct_profileslight_tvStep4);
        ProfileClickListener clickListener = new ProfileClickListener(this);
        ProfileLongClickListener longClickListener = new ProfileLongClickListener(this);
        LinearLayout[] cells = {view11, view12, view13, view14, view21, view22, view23, view24,
                view31, view32, view33, view34, layout1, layout2, layout3, layout4};
        for (LinearLayout cell : cells) {
            cell.setOnClickListener(clickListener);
            cell.setOnLongClickListener(longClickListener);
        }
        // A stored name or picture of a step replaces the layout's.
        LinearLayout[] steps = {layout1, layout2, layout3, layout4};
        ImageView[] images = {value1, value2, value3, value4};
        TextView[] names = {field1, field2, field3, field4};
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < steps.length; i++) {
            String name = AppPrefs.getInstance().getCctProfileCustomName(steps[i].getId());
            if (!name.equals("")) {
                names[i].setText(name);
            }
            Bitmap bitmap = mounted ? AppPrefs.loadBitmapById(steps[i].getId(),
                    getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)) : null;
            if (bitmap != null) {
                images[i].setImageBitmap(bitmap);
            }
        }
        return view;
    }

    /**
     * Picture from the gallery, answered under request 1, as CctShortcutCallbackImpl does.
     */
    public final void onPrimaryAction() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    /**
     * Picture from the camera into temp.jpg in the pictures folder, answered under request 2.
     */
    public final void onSecondaryAction() {
        File output = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp.jpg");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        startActivityForResult(captureIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            startActivityForResult(CropUtils.createCropIntent(data.getData()), 3);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            startActivityForResult(CropUtils.createCropIntent(Uri.fromFile(new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp.jpg"))), 3);
        }
        if (requestCode == 3 && data != null) {
            Bundle extras = data.getExtras();
            // The cropped picture goes to the open step popup, if any.
            if (extras != null && shortcutPopup != null) {
                shortcutPopup.setPresetImage((Bitmap) extras.getParcelable("data"));
            }
        }
    }

    /**
     * Called with the mode byte of a state reply whose mode is not the static one (0x61).
     */
    public final void selectProfile(byte mode) {
        selectedProfile = mode & 0xff;
    }

    /**
     * Device replies are ignored on this screen.
     */
    @Override
    public final void handleResponse(byte[] response) {
    }
}
