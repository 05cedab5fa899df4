/*
 * Shows ListValueItem entries as rows with a checkbox, keeping each item's checked flag as the
 * only selection state. Ticking a checkbox writes through ListValueCheckListener, and toggleItem
 * flips the flag and asks the list to redraw. getCheckedItems then collects whatever is checked,
 * in list order.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListValueMultiAdapter extends BaseAdapter {
    ArrayList<ListValueItem> items;
    Context context;
    LayoutInflater inflater;

    public ListValueMultiAdapter(Context context, ArrayList<ListValueItem> items) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(
                "layout_inflater");
    }

    private ListValueItem getItemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Walks the items in order and copies every checked one into a new list. Example: items A
     * (checked), B, C (checked) give [A, C], and with nothing checked it returns an empty list.
     */
    public final ArrayList<ListValueItem> getCheckedItems() {
        ArrayList<ListValueItem> items = this.items;
        ArrayList<ListValueItem> list = new ArrayList<ListValueItem>();

        Iterator iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return list;
            }
            ListValueItem item = (ListValueItem) iterator.next();
            if (item.isChecked()) {
                list.add(item);
            }
        }
    }

    @Override
    public final View getView(int i, View view,
            ViewGroup parent) {
        View reuseView = this.inflater.inflate(
                R.layout.uc_cell_valueitem_multi, null);
        TextView titleTxt1 = (TextView) reuseView.findViewById(
                R.id_uc_cell_valueitem_multi.tvName);
        CheckBox chkSelect0 = (CheckBox) reuseView.findViewById(
                R.id_uc_cell_valueitem_multi.chkSelect);
        ListValueItem item = this.items.get(i);
        titleTxt1.setText(item.text);
        // The checked state is set before the listener is attached, so binding the stored value
        // does not trigger a write back into the item.
        chkSelect0.setChecked(item.isChecked());
        chkSelect0.setOnCheckedChangeListener(new ListValueCheckListener(this, item));
        return reuseView;
    }

    /**
     * Out-of-range positions throw in getItemAt. The null check only skips null entries, and
     * notifyDataSetChanged rebinds rows so the checkbox shows the flipped value.
     */
    public final void toggleItem(int i) {
        ListValueItem item = this.getItemAt(i);
        if (item != null) {
            item.setChecked(!item.isChecked());
            this.notifyDataSetChanged();
        }
    }
}
