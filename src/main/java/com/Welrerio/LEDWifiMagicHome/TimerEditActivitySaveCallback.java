/*
 * Handles the web service reply to a timer save, and both outcomes dismiss the progress indicator
 * first. An error is shown with its code and message under a save-failed title. Success sets
 * result 1 and closes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class TimerEditActivitySaveCallback implements ResponseCallback {
    final TimerEditActivity activity;

    TimerEditActivitySaveCallback(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String message) {
        this.activity.selfActivity.dismissProgress();
        this.activity.showErrorCode("Save failed", errorCode, message);
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.selfActivity.dismissProgress();
        this.activity.selfActivity.setResult(1);
        this.activity.selfActivity.finish();
    }
}
