/*
 * Passes a long-pressed view to the shortcut copy fragment's editShortcut.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ShortcutCopyLongClickListener implements View.OnLongClickListener {
    final LEDCCT_ALLShortcutFragmentCopy owner;

    ShortcutCopyLongClickListener(LEDCCT_ALLShortcutFragmentCopy fragment) {
        this.owner = fragment;
    }

    public final boolean onLongClick(View view) {
        LEDCCT_ALLShortcutFragmentCopy.editShortcut(this.owner, view);
        // Returning true consumes the long press, so the view does not also fire its click
        // listener.
        return true;
    }
}
