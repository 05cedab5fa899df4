/*
 * Passes each clicked view unchanged to the shortcut copy fragment's applyShortcut.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ShortcutCopyClickListener implements View.OnClickListener {
    final LEDCCT_ALLShortcutFragmentCopy owner;

    ShortcutCopyClickListener(LEDCCT_ALLShortcutFragmentCopy fragment) {
        this.owner = fragment;
    }

    public final void onClick(View view) {
        LEDCCT_ALLShortcutFragmentCopy.applyShortcut(this.owner, view);
    }
}
