/*
 * Opens the help list screen for the tapped row of the help menu, passing the row's image item
 * along in the intent.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpActivity activity;

    HelpItemClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes the adapter directly, so rows in the list must match the adapter's
        // order with no header rows shifting them.
        ListValueItemImage item = activity.adapter.getImageItem(position);

        Intent intent = new Intent(activity.activity, HelpListActivity.class);
        // The whole item travels under the key ListValueItemImage, so the receiving screen must
        // read the same key.
        intent.putExtra("ListValueItemImage", item);

        activity.startActivity(intent);
    }
}
