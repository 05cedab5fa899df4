/*
 * Seven public arrays, each grouping integer ids under a view name. An entry's position is its
 * index within its group, so reordering or removing entries changes which id an index reaches.
 */
package com.Welrerio.LEDWifiMagicHome;

public final class StyleableIds {
    public static final int[] SmartBadgeView = new int[]{2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
    public static final int[] TelegraphTextView = new int[]{2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987};
    public static final int[] ImageOverlayView = new int[]{2130771988, 2130771989, 2130771990};
    public static final int[] ScaleImageView = new int[]{2130771991};
    public static final int[] CrossingTextView = new int[]{2130771992};
    public static final int[] PagerSlidingTabStrip = new int[]{16843037, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
    public static final int[] CompleteView = new int[]{2130771993};
}
