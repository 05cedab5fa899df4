/*
 * Shortcut editing popup for a profile cell. It remembers the cell's layout, image and title so a
 * save can update the stored profile and the visible cell together.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ProfileShortcutPopup extends com.Welrerio.LEDWifiMagicHome.UserControl.ShortcutPopup {
    final LEDCCT_ProfilesLightFragment fragment;
    private final TextView titleView;
    private final ImageView imageView;
    private final LinearLayout layout;
    ProfileShortcutPopup(LEDCCT_ProfilesLightFragment f, Context context, int w, int b, int c, String name, ShortcutCallback cb, Bitmap bitmap, int speed, LinearLayout l, ImageView img, TextView txt) {
        super(context, w, b, c, name, cb, bitmap, speed);
        fragment = f;
        layout = l;
        imageView = img;
        titleView = txt;
    }
    public final void onShortcutSaved(int w, int b, int c, String name, Bitmap bitmap, int speed) {
        // The last slot is always -1 here; the speed goes in the slot before it.
        LEDCCT_ProfilesLightFragment.updateProfile(fragment, layout, w, b, c, name, bitmap, speed, -1);
        // A null bitmap keeps the current image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // A null or blank name keeps the current title; for example "  " trims to "" and is
        // ignored.
        if ((name != null) && (!name.trim().equals(""))) {
            titleView.setText(name);
        }
    }
}
