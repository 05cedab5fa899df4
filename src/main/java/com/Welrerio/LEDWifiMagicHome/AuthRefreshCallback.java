/*
 * Toggle callback that handleResult receives after a failed authorization. When fired, it reloads
 * the device data on the account settings screen.
 */
package com.Welrerio.LEDWifiMagicHome;

final class AuthRefreshCallback implements ToggleCallback {
    final AuthResultCallback owner;

    AuthRefreshCallback(AuthResultCallback authResultCallback) {
        this.owner = authResultCallback;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.ToggleCallback
    public final void onToggle() {
        this.owner.owner.loadDeviceData();
    }
}
