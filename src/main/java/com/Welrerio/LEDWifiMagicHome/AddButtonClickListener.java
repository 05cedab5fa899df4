/*
 * Opens the custom mode editor for a new mode whenever the add button is clicked, through the
 * fragment's static helper.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class AddButtonClickListener implements View.OnClickListener {
    final LEDCustomModeListFragment fragment;
    AddButtonClickListener(LEDCustomModeListFragment f) { fragment = f; }
    public final void onClick(View view) {
        LEDCustomModeListFragment.openNewModeEditor(fragment);
    }
}
