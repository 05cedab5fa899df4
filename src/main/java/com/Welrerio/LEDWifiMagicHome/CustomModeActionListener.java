package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

final class CustomModeActionListener implements com.Welrerio.LEDWifiMagicHome.adapter.DeviceActionListener {
    final LEDCustomModeListFragment fragment;
    CustomModeActionListener(LEDCustomModeListFragment f) { fragment = f; }
    /**
     * The adapter calls this from the row's Delete button.
     */
    public final void onSelect(CustomMode mode) {
        LEDCustomModeListFragment.deleteMode(fragment, mode);
    }
    /**
     * The adapter calls this from the row's Edit button.
     */
    public final void onRename(CustomMode mode) {
        LEDCustomModeListFragment.openModeEditor(fragment, mode);
    }
    /**
     * The adapter calls this from the row's Send button: local control sends to every device,
     * remote control sends to the first one.
     */
    public final void onDelete(CustomMode mode) {
        if (!fragment.isRemoteControl) {
            LEDCustomModeListFragment.applyMode(fragment, mode);
        } else {
            LEDCustomModeListFragment.applyModeRemote(fragment, mode);
        }
    }
    public final void onShare(CustomMode mode) {
        LEDCustomModeListFragment.shareMode(fragment, mode);
    }
}
