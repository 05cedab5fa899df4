/*
 * Chooses which editor dialog a click opens for a timer's colour or mode. The choice depends on
 * the activity's deviceType and, for types 51 and 37, on its wiringType as well. The checks run in
 * order and the first match wins. A type that matches none of them opens nothing, and so does type
 * 37 with an unlisted wiring value.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

final class TimerEditActivityModeClickListener implements View.OnClickListener {
    final TimerEditActivity activity;

    TimerEditActivityModeClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    // Opens the mode editor that fits the device type and wiring
    @Override
    public final void onClick(View view) {
        // Types 4, 129, 20, 68 and 84 all open the mode dialog. The two branches differ only in
        // how the types are grouped.
        if (this.activity.deviceType == 4 || this.activity.deviceType == 129) {
            TimerEditActivity.showModeDialog(this.activity);
        } else if (this.activity.deviceType == 20 || this.activity.deviceType == 68 || this.activity.deviceType == 84) {
            TimerEditActivity.showModeDialog(this.activity);
        } else if (this.activity.deviceType == 51) {
            // Type 51 with wiring 2 gets the brightness editor. Any other wiring value gets the
            // colour editor.
            if (this.activity.wiringType == 2) {
                TimerEditActivity.showBrightnessDialog(this.activity);
            } else {
                TimerEditActivity.showColorDialog(this.activity);
            }
        } else if (this.activity.deviceType == 19 || this.activity.deviceType == 34 || this.activity.deviceType == 66 || this.activity.deviceType == 18 || this.activity.deviceType == 50) {
            TimerEditActivity.showCctDialog(this.activity);
        } else if (LedDeviceInfo.isSpecialType(this.activity.deviceType)) {
            TimerEditActivity.showColorWhiteDialog(this.activity);
        } else if (this.activity.deviceType == 128) {
            TimerEditActivity.showSimpleModeDialog(this.activity);
        } else if (this.activity.deviceType == 49) {
            TimerEditActivity.showBrightnessDialog(this.activity);
        } else if (this.activity.deviceType == 37) {
            // Example: type 37 with wiring 3 opens the colour dialog. Wiring -1 and wiring 5 both
            // open the colour-and-white editor.
            switch (this.activity.wiringType) {
                case -1:
                case 5:
                    TimerEditActivity.showColorWhiteDialog(this.activity);
                    return;
                case 1:
                    TimerEditActivity.showBrightnessDialog(this.activity);
                    return;
                case 2:
                    TimerEditActivity.showCctDialog(this.activity);
                    return;
                case 3:
                    TimerEditActivity.showColorDialog(this.activity);
                    return;
                case 4:
                    TimerEditActivity.showModeDialog(this.activity);
                    return;
                default:
                    return;
            }
        }
    }
}
