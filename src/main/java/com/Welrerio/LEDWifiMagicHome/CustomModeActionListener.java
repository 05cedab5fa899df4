package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

final class CustomModeActionListener implements com.Welrerio.LEDWifiMagicHome.adapter.DeviceActionListener {
    final LEDCustomModeListFragment fragment;
    CustomModeActionListener(LEDCustomModeListFragment f) { fragment = f; }
    public final void onSelect(CustomMode mode) {
        LEDCustomModeListFragment.selectMode(fragment, mode);
    }
    /**
     * Rename reuses the edit path.
     */
    public final void onRename(CustomMode mode) {
        LEDCustomModeListFragment.editMode(fragment, mode);
    }
    /**
     * Local control deletes at once; remote control passes the mode to selectForDelete instead.
     */
    public final void onDelete(CustomMode mode) {
        if (!fragment.isRemoteControl) {
            LEDCustomModeListFragment.deleteMode(fragment, mode);
        } else {
            LEDCustomModeListFragment.selectForDelete(fragment, mode);
        }
    }
    public final void onShare(CustomMode mode) {
        LEDCustomModeListFragment.shareMode(fragment, mode);
    }
}
