/*
 * Toggle callback that, when fired, reloads the remote authors on the activity held by the owning
 * RemoteAuthTask.
 */
package com.Welrerio.LEDWifiMagicHome;

final class RemoteRefreshCallback implements ToggleCallback {
    final RemoteAuthTask owner;

    RemoteRefreshCallback(RemoteAuthTask remote) {
        this.owner = remote;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.ToggleCallback
    public final void onToggle() {
        this.owner.activity.loadRemoteAuthors();
    }
}
