/*
 * Group-click listener for the activity's expandable list that looks up the clicked group item and
 * returns false, so ExpandableListView still runs its own expand or collapse handling.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final DeviceListActivity activity;
    GroupClickListener(final DeviceListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(final ExpandableListView expandableListView, final View view, final int groupPosition, final long id)
    {
        activity.selfActivity.adapter.getGroupItem(groupPosition);
        return false;
    }
}
