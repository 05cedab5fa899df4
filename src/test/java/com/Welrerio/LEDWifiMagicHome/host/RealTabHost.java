package com.Welrerio.LEDWifiMagicHome.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's ShadowTabHost keeps the tabs to itself, so the TabWidget stays empty. This empty
 * shadow lets the real TabHost code run. Use with @Config(shadows = {RealTabHost.class, RealTabSpec.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
