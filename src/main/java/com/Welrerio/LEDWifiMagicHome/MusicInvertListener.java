/*
 * Clicking ticks the invert box; when the dialog has items it also unticks select-all and runs a
 * MusicSelectionTask with the argument 0.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class MusicInvertListener implements View.OnClickListener {
    final MusicListDialog dialog;

    MusicInvertListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.invertBox.setChecked(true);
        if (this.dialog.items != null) {
            this.dialog.selectAllBox.setChecked(false);
            new MusicSelectionTask(this.dialog).execute(new Integer[]{Integer.valueOf(0)});
        }
    }
}
