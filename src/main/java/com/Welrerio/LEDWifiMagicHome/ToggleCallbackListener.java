/*
 * Adapts a BooleanCallback to a ToggleCallback. It runs the wrapped callback whether the result is
 * true or false, and does nothing when that callback is null.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.BooleanCallback;

final class ToggleCallbackListener implements BooleanCallback {
    private final ToggleCallback callback;
    final LEDActivityBase owner;

    ToggleCallbackListener(LEDActivityBase activity, ToggleCallback callback) {
        this.owner = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean result) {
        // A null callback is allowed and simply makes the result a no-op.
        if (this.callback != null) {
            this.callback.onToggle();
        }
    }
}
