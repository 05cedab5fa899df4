package com.Welrerio.LEDWifiMagicHome.Model;

/**
 * One entry of a menu, list or wheel: a number, its label and an optional attached object.
 * Callers read the number as value, id, key or code and the label as text, name, label or title;
 * each group holds the same value.
 */
public class ListValueItem {
    public final int value;
    public final int id;
    public final int key;
    public final int code;
    public final String text;
    public final String name;
    public final String label;
    public final String title;
    /**
     * The object given to the three-argument constructor; url holds it when it is a String.
     */
    public final Object tag;
    public final String url;
    private boolean checked;

    public ListValueItem(int value, String text) {
        this(value, text, null);
    }

    public ListValueItem(int value, String text, Object tag) {
        this.value = value;
        this.id = value;
        this.key = value;
        this.code = value;
        this.text = text;
        this.name = text;
        this.label = text;
        this.title = text;
        this.tag = tag;
        this.url = tag instanceof String ? (String) tag : null;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
    }
}
