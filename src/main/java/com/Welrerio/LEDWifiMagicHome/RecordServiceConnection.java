/*
 * Connects the record fragment to its bound service. On connect the binder is cast to RecordHelper
 * and stored on the fragment, then given the fragment's listener. The helper is started with the
 * device type, the minimum version and the addresses, and is synced to the correction slider.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.Welrerio.LEDWifiMagicHome.Record.RecordHelper;

final class RecordServiceConnection implements ServiceConnection {
    final LEDRecordFragment fragment;

    RecordServiceConnection(LEDRecordFragment t) {
        fragment = t;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // A null binder leaves recordHelper unset, so RecordSeekBarListener keeps skipping
        // changes.
        if (ibinder != null) {
            fragment.recordHelper = ((RecordHelper) ibinder);
            // The listener is attached only when the fragment already has one.
            if (fragment.recordListener != null) {
                fragment.recordHelper.setListener(fragment.recordListener);
            }
            fragment.recordHelper.start(fragment.deviceType, fragment.minDeviceVersion, fragment.self.deviceAddresses);
            // This catches up with slider moves made before binding, which RecordSeekBarListener
            // dropped while recordHelper was null.
            fragment.recordHelper.setProgress(fragment.correctionSeekBar.getProgress());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
    }
}
