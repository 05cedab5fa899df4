/*
 * Handles the web service reply to saving sun mode timers, and both outcomes dismiss progress
 * first. An error is shown with its code and message under a save-failed title. Success sets
 * result 1 and closes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class TimerEditSunModeSaveCallback implements ResponseCallback {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeSaveCallback(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String message) {
        this.activity.self.dismissProgress();
        this.activity.showErrorCode("Save failed", errorCode, message);
    }

    @Override
    public final void onSuccess(Object data) {
        this.activity.self.dismissProgress();
        this.activity.self.setResult(1);
        this.activity.self.finish();
    }
}
