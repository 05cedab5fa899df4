/*
 * Finishes the help detail screen when its back button is clicked, using the activity that getSelf
 * returns on that screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 返回按钮点击事件
 */
final class HelpDetailCloseClickListener implements View.OnClickListener {
    final HelpDetailActivity activity;

    HelpDetailCloseClickListener(HelpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.getSelf().finish();
    }
}
