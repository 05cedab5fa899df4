/*
 * Click listener that closes the custom mode editor by finishing CustomEditModeActivity; it does
 * nothing else.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class CustomEditCloseListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    CustomEditCloseListener(CustomEditModeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
