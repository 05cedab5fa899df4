/*
 * Shows a list of ListValueItem entries as plain text rows built in code rather than from a
 * layout: black, left-aligned, sans-serif, with even padding.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

public final class ListValueAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ListValueItem> items;

	public ListValueAdapter(Context context, ArrayList<ListValueItem> items) {
		this.context = context;
		this.items = items;
	}

	public final ListValueItem getValue(int position) {
		return items.get(position);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return getValue(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {

		TextView tv = new TextView(context);
		// Size 19 is in scaled pixels, the unit setTextSize uses when none is given.
		tv.setTextColor(0xff000000);
		tv.setGravity(Gravity.LEFT);
		tv.setTextSize(19F);

		// 8 dp is converted to pixels and cast down, so the padding looks the same on screens of
		// any density.
		int i = (int) App.dpToPx(8F);
		tv.setPadding(i, i, i, i);
		tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		
		ListValueItem lvi = getValue(position);
		// A null item gives an empty row instead of failing.
		if (lvi != null) {
			tv.setText(lvi.text);
		}

		return tv;
	}

}
