/*
 * Check-change handler that ListValueMultiAdapter binds to each row's checkbox. It writes the new
 * checked state straight into its ListValueItem, which getCheckedItems later reads.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.widget.CompoundButton;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

final class ListValueCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final ListValueMultiAdapter adapter;
    private final ListValueItem item;

    ListValueCheckListener(ListValueMultiAdapter adapter, ListValueItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton list, boolean isChecked) {
        this.item.setChecked(isChecked);
    }
}
