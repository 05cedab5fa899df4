/*
 * Receives the settled scroll offset that TabScrollView posts after scrolling stops, and passes it
 * to updateArrows.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Message;

final class TabScrollHandler extends Handler {
    final LEDControlTabFragmentActivityBase tabActivity;
    TabScrollHandler(LEDControlTabFragmentActivityBase a) { tabActivity = a; }
    public final void handleMessage(Message msg) {
        // arg1 carries the horizontal offset l taken from onScrollChanged.
        int l = msg.arg1;
        LEDControlTabFragmentActivityBase.updateArrows(tabActivity, l);
    }
}
