/*
 * Specializes the custom CCT picker popup for one shortcut slot and keeps that slot's image and
 * title views. Live changes go to the fragment's applyCct. On confirmation, the ratios and title
 * are saved against the image view first, and then both views are refreshed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.UserControl.CustomCctPickerPopup;

final class ShortcutPresetView extends CustomCctPickerPopup {
    final LEDCCT_ALLShortcutFragment owner;
    private final ImageView imageView;
    private final TextView titleView;

    ShortcutPresetView(LEDCCT_ALLShortcutFragment fragment, Context context, int width, float coolRatio,
                       float warmRatio, String title, ImageView imageView, TextView titleView) {
        // The parent receives cool before warm, and the callbacks below use the same order.
        super(context, width, coolRatio, warmRatio, title);
        this.owner = fragment;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    public final void onWarmCoolChanged(float coolRatio, float warmRatio) {
        this.owner.applyCct(coolRatio, warmRatio);
    }

    @Override
    public final void onWarmCoolConfirmed(float coolRatio, float warmRatio, String title) {
        // Saving comes before refreshing, so the refresh follows the values just saved.
        this.owner.saveShortcut(this.imageView, coolRatio, warmRatio, title);
        this.owner.refreshShortcut(this.imageView, this.titleView);
    }
}
