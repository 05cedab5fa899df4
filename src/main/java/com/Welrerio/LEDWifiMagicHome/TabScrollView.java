package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller for the tab strip. It hides both arrows during any scroll, and posts the
 * offset to the activity's handler once scrolling settles, so the handler can restore the arrows.
 */
final class TabScrollView extends HorizontalScrollView {
    final LEDControlTabFragmentActivityBase tabActivity;
    TabScrollView(LEDControlTabFragmentActivityBase activity, Context context) {
        super(context);
        tabActivity = activity;
    }
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        Log.d("Welrerio", new StringBuilder("l:").append(l).append(" oldl:").append(oldl).toString());
        tabActivity.leftArrow.setVisibility(View.GONE);
        tabActivity.rightArrow.setVisibility(View.GONE);
        // Report the offset only once scrolling has been idle for 150 ms
        tabActivity.handler.removeMessages(0);
        Message msg = tabActivity.handler.obtainMessage(0);
        msg.arg1 = l;
        tabActivity.handler.sendMessageDelayed(msg, 150L);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
