/*
 * Resolves a string resource holding a relative path into a URL pointing at that file inside the
 * app's bundled assets.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

/**
 * 链接格式化
 */
public final class AssetUrlResolver {
    Context context;

    public AssetUrlResolver(Context context) {
        this.context = context;
    }

    public final String getAssetUrl(int resId) {
        return "file:///android_asset/" + this.context.getString(resId);
    }
}
