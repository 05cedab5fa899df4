package com.Welrerio.LEDWifiMagicHome.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the real TabHost.TabSpec code run (see RealTabHost). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
