package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

/**
 * Profiles tab of the ceiling light (type 66). It keeps the profile the light reports and stores
 * what the profile popups confirm, under the id of the profile's layout.
 */
public class LEDCCT_ProfilesLightFragment extends LEDControlFragmentBase {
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
