/*
 * Closes the website help screen when its back button is clicked, by finishing that activity
 * directly.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 返回按钮点击事件
 */
final class WebsiteHelpCloseClickListener implements View.OnClickListener {
    final HelpArmacost activity;

    WebsiteHelpCloseClickListener(HelpArmacost activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
