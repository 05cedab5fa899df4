/*
 * Action sheet that saves the wiring type chosen for a group name and, when asked to, opens the
 * RGB mini control screen with that choice added to the given extras.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class WiringTypeAction extends ActionSheetPopup {
    WiringTypeAction(DeviceListActivity activity, Context activityContext, String groupName, boolean startAfter, Bundle extras) {
        super(activityContext);
        this.activity = activity;
        this.groupName = groupName;
        this.startAfter = startAfter;
        this.extras = extras;
    }

    private final String groupName;
    private final Bundle extras;
    private final boolean startAfter;
    final DeviceListActivity activity;

    @Override
    public final void onItemChosen(int which, ListValueItem item) {
        // Item 1 maps to 1, item 2 to 2, and any other item to 0.
        int result = 1;
        if (item.value != 1) {
            if (item.value == 2) {
                result = 2;
            } else {
                result = 0;
            }
        }
        AppPrefs.getInstance().setWiringType(groupName, result);
        // Without startAfter, or with null extras, the choice is only saved and no screen opens.
        if (startAfter && this.extras != null) {
            // The caller's own Bundle receives the WiringType key, so the choice is also visible
            // to whoever holds those extras.
            this.extras.putInt("WiringType", result);
            Intent intent = new Intent(this.activity.getSelf(), TabRGBMiniActivity.class);
            intent.putExtras(this.extras);
            this.activity.getSelf().startActivity(intent);
        }
    }
}
