package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class MusicDeselectAllListener implements View.OnClickListener {
    final MusicListDialog dialog;

    MusicDeselectAllListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.selectAllBox.setChecked(false);
        if (this.dialog.items != null) {
            if (this.dialog.deselectAllBox.isChecked()) {
                new MusicSelectionTask(this.dialog).execute(new Integer[]{Integer.valueOf(1)});
            } else {
                new MusicSelectionTask(this.dialog).execute(new Integer[]{Integer.valueOf(2)});
            }
        }
    }
}
