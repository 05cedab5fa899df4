package com.Welrerio.LEDWifiMagicHome.Model;

/**
 * One entry of a menu, list or wheel: a number, its label and an optional attached object.
 */
public class ListValueItem {
    public final int value;
    public final String text;
    public final Object tag;
    private boolean checked;

    public ListValueItem(int value, String text) {
        this(value, text, null);
    }

    public ListValueItem(int value, String text, Object tag) {
        this.value = value;
        this.text = text;
        this.tag = tag;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
