package com.Welrerio.LEDWifiMagicHome.Record;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service that listens to the microphone while a client is bound; the RecordHelper it
 * hands out starts the capture and sends the colours.
 */
public class RecordService extends Service {
    private final RecordHelper helper = new RecordHelper();

    @Override
    public IBinder onBind(Intent intent) {
        return helper;
    }

    @Override
    public void onDestroy() {
        helper.stop();
        super.onDestroy();
    }
}
