/*
 * Keeps the tab activity's current tag in step with the tab host, and scrolls the tab strip to the
 * newly selected tab.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    final LEDControlTabFragmentActivityBase tabActivity;
    TabChangeListener(LEDControlTabFragmentActivityBase a) { tabActivity = a; }
    public final void onTabChanged(String tag) {
        tabActivity.currentTag = tag;
        // indexOf gives -1 for a tag missing from tabTags, and that -1 is passed on unchanged.
        int index = tabActivity.tabTags.indexOf(tag);
        LEDControlTabFragmentActivityBase.scrollToTab(tabActivity, index);
    }
}
