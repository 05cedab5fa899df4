/*
 * Action sheet for the tab activity. The first item closes the activity and the second sends the
 * user to the launcher home screen. Any other position does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

final class TabListPopup extends com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup {
    final LEDControlTabFragmentActivityBase tabActivity;
    TabListPopup(LEDControlTabFragmentActivityBase activity, Context context) {
        super(context);
        tabActivity = activity;
    }
    public final void onItemChosen(int position, ListValueItem item) {
        if (position == 0) {
            tabActivity.finish();
        } else if (position == 1) {
            // A MAIN intent with the HOME category opens the launcher and leaves this activity in
            // place behind it. It is started with the flag value shown.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(268435456);
            intent.addCategory("android.intent.category.HOME");
            tabActivity.startActivity(intent);
        }
    }
}
