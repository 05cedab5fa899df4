/*
 * Closes the help screen when its back button is clicked, by finishing the activity held in the
 * help screen's activity field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 返回按钮点击事件
 */
final class HelpCloseClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.activity.finish();
    }
}
