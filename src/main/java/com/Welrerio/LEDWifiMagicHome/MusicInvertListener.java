package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class MusicSelectAllListener implements View.OnClickListener {
    final MusicListDialog dialog;

    MusicSelectAllListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.selectAllBox.setChecked(true);
        if (this.dialog.items != null) {
            this.dialog.deselectAllBox.setChecked(false);
            new MusicSelectionTask(this.dialog).execute(new Integer[]{Integer.valueOf(0)});
        }
    }
}
