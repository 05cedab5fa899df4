package com.Welrerio.LEDWifiMagicHome;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Guide overlay touch handling. The first tap shows a hint toast, and a second tap within 10
 * seconds hides the guide.
 */
final class TabTouchListener implements View.OnTouchListener {
    final LEDControlTabFragmentActivityBase tabActivity;
    TabTouchListener(LEDControlTabFragmentActivityBase a) { tabActivity = a; }
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A second touch within 10 seconds of the hint closes the guide
            if (System.currentTimeMillis() - tabActivity.lastUpdateTime <= 10000L) {
                tabActivity.guideView.setVisibility(View.GONE);
            } else {
                Toast.makeText(tabActivity.activity, (String)tabActivity.activity.getText(R.string.TabView_Help_mark_close), Toast.LENGTH_SHORT).show();
                tabActivity.lastUpdateTime = System.currentTimeMillis();
            }
        }
        // Every touch is consumed, so nothing beneath the guide gets touch events while it is
        // shown.
        return true;
    }
}
