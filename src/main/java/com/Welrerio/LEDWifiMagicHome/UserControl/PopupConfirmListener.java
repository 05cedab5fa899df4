/*
 * On click, hands the dialog selector's selected code to the dialog's confirm method, then
 * dismisses the popup window if one has been created.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

/**
 * Confirm button handler for a TimerModeDialog.
 */
final class PopupConfirmListener implements View.OnClickListener {
    final TimerModeDialog owner;

    PopupConfirmListener(TimerModeDialog dialog) {
        owner = dialog;
    }

    public final void onClick(View view) {
        owner.confirm(owner.selector.getSelectedCode());
        if (owner.popupWindow != null)
            owner.popupWindow.dismiss();
    }
}
