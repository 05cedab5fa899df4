/*
 * Builds a URL for a help page bundled in the app's assets, reading the page's relative path from
 * a string resource.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

/**
 * Help辅助
 */
public final class HelpAssetUrlProvider {
    Context context;

    public HelpAssetUrlProvider(Context context) {
        this.context = context;
    }

    public final String getAssetUrl(int resId) {
        return "file:///android_asset/" + this.context.getString(resId);
    }
}
