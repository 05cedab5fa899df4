/*
 * Scrolls the tab strip smoothly to the activity's scrollOffsetTarget.
 */
package com.Welrerio.LEDWifiMagicHome;

final class ScrollRunnable implements Runnable {
    final LEDControlTabFragmentActivityBase tabActivity;
    ScrollRunnable(LEDControlTabFragmentActivityBase a) { tabActivity = a; }
    public final void run() {
        // The target is read when run executes, not when the runnable is created.
        tabActivity.tabScrollView.smoothScrollTo(tabActivity.scrollOffsetTarget, 0);
    }
}
