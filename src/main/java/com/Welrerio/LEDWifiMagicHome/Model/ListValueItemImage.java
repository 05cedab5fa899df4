package com.Welrerio.LEDWifiMagicHome.Model;

import java.io.Serializable;

/**
 * One help category: its type number, title, detail text and picture; passed between screens as an
 * intent extra.
 */
public class ListValueItemImage implements Serializable {
    public final int type;
    public final String title;
    public final String detail;
    public final int imageResId;

    public ListValueItemImage(int type, String title, String detail, int imageResId) {
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.imageResId = imageResId;
    }
}
