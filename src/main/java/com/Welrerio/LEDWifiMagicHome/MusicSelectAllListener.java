/*
 * When the select-all box is clicked, a background selection task selects or deselects every
 * track.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class MusicSelectAllListener implements View.OnClickListener {
    final MusicListDialog dialog;

    MusicSelectAllListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Unchecks the invert box so both boxes are not shown active at once.
        this.dialog.invertBox.setChecked(false);
        if (this.dialog.items != null) {
            // Mode 1 selects all and mode 2 deselects all, following the box's new checked state.
            if (this.dialog.selectAllBox.isChecked()) {
                new MusicSelectionTask(this.dialog).execute(new Integer[]{Integer.valueOf(1)});
            } else {
                new MusicSelectionTask(this.dialog).execute(new Integer[]{Integer.valueOf(2)});
            }
        }
    }
}
