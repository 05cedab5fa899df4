/*
 * Shows a small popup above a grouped lamp when it is clicked, offering to split the group. Only
 * one popup is kept: an open one is dismissed before a new one is built, and the split listener
 * reads the same field to close it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

final class ScenePopupClickListener implements View.OnClickListener {
    PopupWindow popup;
    final SceneActivity activity;

    ScenePopupClickListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The popup appears only when a background bitmap is loaded and the lamp has more than one
        // detail.
        if (this.activity.backgroundBitmap != null && ((SceneLampView) v).getDetails().size() > 1) {
            if (this.popup != null && this.popup.isShowing()) {
                this.popup.dismiss();
            }
            View contentView = this.activity.activity.getLayoutInflater().inflate(R.layout.uc_pop_scene_splitgroup, null);
            // Measuring with unspecified specs (0) gives the content's natural size before it is
            // shown, which the offsets below need.
            contentView.measure(0, 0);
            ((TextView) contentView.findViewById(R.id.uc_pop_scene_splitgroup_textView1)).setOnClickListener(new SplitGroupClickListener(this, v));
            // -2 is WRAP_CONTENT for both sizes; passing true makes the popup focusable.
            this.popup = new PopupWindow(contentView, -2, -2, true);
            this.popup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.scene_popbg));
            int popWidth = this.popup.getContentView().getMeasuredWidth();
            int popHeight = this.popup.getContentView().getMeasuredHeight();
            // Centres the popup on the view: a 100 px view and a 60 px popup give 20 px, and then
            // 2 dp more is subtracted.
            int xOffset = (v.getWidth() / 2) - (popWidth / 2);
            App.getInstance();
            xOffset -= (int) App.dpToPxRounded(2.0f);
            // showAsDropDown places the popup below the view, so y moves up by the view height,
            // the popup height and 7 dp more, putting it above the lamp.
            int yOffset = -v.getHeight();
            App.getInstance();
            this.popup.showAsDropDown(v, xOffset, (yOffset - popHeight) - ((int) App.dpToPxRounded(7.0f)));
        }
    }
}
