/*
 * Supplies the rows of the action sheet list. Each row is a newly built, centered, bold blue
 * TextView showing the text of the ListValueItem at that position. The list is held by reference,
 * so it is the same list ActionSheetPopup keeps in its items field.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

final class ActionSheetAdapter extends BaseAdapter {
	private Context context;
    /**
     * Row drawn with the highlight background; -1 matches no position, so every row starts
     * transparent.
     */
    private int selectedPosition = -1;
	private ArrayList<ListValueItem> items;
	
	public ActionSheetAdapter(Context context, ArrayList<ListValueItem> items) {
		this.context = context;
		this.items = items;
	}

	private ListValueItem itemAt(int index){
		return this.items.get(index);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.itemAt(index);
	}

	@Override
	public final long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView tView = new TextView(context);
		tView.setTextColor(Color.parseColor("#FF23a1ee"));
		tView.setGravity(Gravity.CENTER);
		if(selectedPosition == position){
			tView.setBackgroundColor(Color.parseColor("#FFd9dce3"));
		} else {
			tView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		}
		tView.setTextSize(20f);
		// 8 dp converted to pixels for the screen density, then truncated to whole pixels.
		int padding = (int)App.dpToPx(8.0f);
		tView.setPadding(padding, padding, padding, padding);
		tView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		ListValueItem item = this.itemAt(position);
		// A null entry in the list still produces a row, just an empty one.
		if(item != null)
			tView.setText(item.text);
		return tView;
	}
}
