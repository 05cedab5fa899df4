/*
 * Runs on its looper thread and hands each message's ApiResponse to the owning request's listener;
 * every message must carry an ApiResponse.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import android.os.Handler;
import android.os.Message;

final class MainThreadHandler extends Handler {
    final ApiRequest owner;

    MainThreadHandler(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public final void handleMessage(Message message) {
        this.owner.listener.onResult((ApiResponse) message.obj);
    }
}
