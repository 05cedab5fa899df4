/*
 * Supplies ListValueItem text to a wheel picker through WheelTextAdapter. The wheel asks for the
 * item count and each item's text by index. The text views it creates are styled in sans-serif,
 * left-aligned, with vertical padding.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelTextAdapter;

import java.util.ArrayList;

public final class ListValueWheelAdapter extends WheelTextAdapter {
    private ArrayList<ListValueItem> items;

    public ListValueWheelAdapter(Context context, ArrayList<ListValueItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected final CharSequence getItemText(int index) {
        ListValueItem item = this.items.get(index);
        return item.text;
    }

    @Override
    protected final void configureTextView(TextView list) {
        super.configureTextView(list);
        list.setTypeface(Typeface.SANS_SERIF);
        list.setGravity(Gravity.LEFT);
        // The 5dp vertical padding is converted to pixels and truncated to an int. On a screen
        // where dpToPx gives 7.5, for example, each side gets 7 pixels.
        int i = (int) App.dpToPx(5.0F);
        list.setPadding(0, i, 0, i);
    }

    @Override
    public final int getItemsCount() {
        return this.items.size();
    }

}
