/*
 * Confirm handler for CctPickerPopup. It saves the slider ratios and any typed name for the
 * popup's preset slot in AppPrefs, calls onPresetSaved with the picked bitmap, then closes the
 * window.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;

final class CctConfirmClickListener implements View.OnClickListener {
    final CctPickerPopup owner;

    CctConfirmClickListener(CctPickerPopup cctPickerPopup) {
        this.owner = cctPickerPopup;
    }

    @Override
    public final void onClick(View view) {
        // Progress is divided by 100 to give a ratio, e.g. 60 gives 0.6.
        float warmProgress = ((float) this.owner.warmSeekBar.getProgress()) * 1.0f / 100.0f;
        float coolProgress = ((float) this.owner.coolSeekBar.getProgress()) * 1.0f / 100.0f;
        String name = this.owner.nameEdit.getText().toString().trim();
        // In mode 34 the saved pair is capped so that cool is 1 minus warm. E.g. 0.7 and 0.5
        // become 0.7 and 0.3.
        if (this.owner.mode == 34 && warmProgress + coolProgress > 1.0f) {
            coolProgress = 1.0f;
            coolProgress -= warmProgress;
        }
        // A name that is blank after trimming keeps the stored name.
        if (!name.equals("")) {
            AppPrefs.getInstance().setCctShortcutCustomName(this.owner.presetIndex, name);
        }
        AppPrefs.getInstance().setCctShortcutValues(this.owner.presetIndex, warmProgress, coolProgress);
        this.owner.onPresetSaved(this.owner.presetIndex, this.owner.pickedBitmap);
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }
    }
}
