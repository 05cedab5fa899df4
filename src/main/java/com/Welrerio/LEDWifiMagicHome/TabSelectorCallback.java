package com.Welrerio.LEDWifiMagicHome;

/**
 * Connects the selector's events to the tab activity. A selection finishes the activity, a toggle
 * is reported as a power state change, and dismissal calls onReady.
 */
final class TabSelectorCallback implements com.Welrerio.LEDWifiMagicHome.UserControl.SelectorCallback {
    final LEDControlTabFragmentActivityBase tabActivity;
    TabSelectorCallback(LEDControlTabFragmentActivityBase a) { tabActivity = a; }
    public final void onSelected() {
        tabActivity.getSelf().finish();
    }
    public final void onSelectedChanged(boolean selected) {
        tabActivity.activity.onPowerStateChanged(selected);
    }
    public final void onDismiss() { tabActivity.activity.onReady(); }
}
