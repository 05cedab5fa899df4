/*
 * Opens the vendor's website in a browser from the website help screen, or shows a long toast with
 * the address when the screen is in AP mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 官网链接事件
 */
final class WebsiteLinkClickListener implements View.OnClickListener {
    final HelpArmacost activity;

    WebsiteLinkClickListener(HelpArmacost activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // When isApMode is set, no browser is started; the toast tells the user there is no
        // internet connection and gives the site address instead.
        if (!activity.isApMode) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
            activity.startActivity(it);
        } else {
            Toast.makeText(activity.getApplication(), "No internet-connection! Please visit www.vendor-site.example/wi-fi for full app usage instructions", Toast.LENGTH_LONG).show();
        }
    }
}
