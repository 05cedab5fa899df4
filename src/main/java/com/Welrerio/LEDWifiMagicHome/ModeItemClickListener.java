package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;

final class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final LEDCustomModeListFragment fragment;
    ModeItemClickListener(LEDCustomModeListFragment f) { fragment = f; }
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping a row opens the mode in the editor, as the row's Edit button does.
        CustomMode mode = fragment.modeAdapter.getMode(position);
        LEDCustomModeListFragment.openModeEditor(fragment, mode);
    }
}
