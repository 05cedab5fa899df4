/*
 * Handles the web service reply to saving lamp holder timers, and both outcomes dismiss progress
 * first. An error is shown with its code and message under a fixed Chinese title. Success sets
 * result 1 and finishes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

final class TimerEditLampHolderSaveCallback implements ResponseCallback {
    final TimerEditLampHolderActivity activity;

    TimerEditLampHolderSaveCallback(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String message) {
        this.activity.self.dismissProgress();
        this.activity.showResult("保存时段数据失败", errorCode, message);
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.self.dismissProgress();
        this.activity.self.setResult(1);
        this.activity.self.finish();
    }
}
