/*
 * Handles the split option in the scene popup. It closes the popup held by the listener that
 * created it, then asks the activity to split the lamp group of the view the popup was shown for.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

final class SplitGroupClickListener implements View.OnClickListener {
    /**
     * The lamp view whose click opened the popup, not the popup's text view.
     */
    private final View anchor;
    final ScenePopupClickListener outer;

    SplitGroupClickListener(ScenePopupClickListener scenePopupClickListener, View view) {
        this.outer = scenePopupClickListener;
        this.anchor = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.outer.popup != null && this.outer.popup.isShowing()) {
            this.outer.popup.dismiss();
        }
        SceneActivity.splitLampGroup(this.outer.activity, (SceneLampView) this.anchor);
    }
}
