package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Save button. All work is delegated to saveMode on CustomEditModeActivity.
 */
final class CustomEditSaveListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    CustomEditSaveListener(CustomEditModeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        CustomEditModeActivity.saveMode(this.activity);
    }
}
