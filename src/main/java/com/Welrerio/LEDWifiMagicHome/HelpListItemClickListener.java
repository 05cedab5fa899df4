package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

/**
 * Opens the detail page for the tapped help entry.
 */
final class HelpListItemClickListener implements AdapterView.OnItemClickListener {
    final HelpListActivity activity;

    HelpListItemClickListener(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ListValueItem item = activity.adapter.getValue(position);

        Intent intent = new Intent(activity.self, HelpDetailActivity.class);
        intent.putExtra("Title", item.text);
        // item.tag must be non-null; it is passed as a string under the key "Url", with the title
        // under "Title".
        intent.putExtra("Url", item.tag.toString());

        activity.startActivity(intent);
    }
}
