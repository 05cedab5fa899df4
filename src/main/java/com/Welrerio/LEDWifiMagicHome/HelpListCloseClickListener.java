/*
 * Closes the help list screen when its back button is clicked, by finishing the activity stored in
 * its self field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 返回按钮点击事件
 */
final class HelpListCloseClickListener implements View.OnClickListener {
    final HelpListActivity activity;

    HelpListCloseClickListener(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.self.finish();
    }
}
