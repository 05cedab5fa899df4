package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

final class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final LEDCustomModeListFragment fragment;
    ModeItemClickListener(LEDCustomModeListFragment f) { fragment = f; }
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping a row opens the mode through the same editMode path that rename uses.
        CustomMode mode = fragment.modeAdapter.getMode(position);
        LEDCustomModeListFragment.editMode(fragment, mode);
    }
}
