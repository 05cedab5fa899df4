/*
 * Full-screen popup listing ListValueItem choices with a cancel button; subclasses supply
 * onItemChosen. The constructor inflates the layout and attaches three listeners: a row tap
 * reports the item and then dismisses, and a tap on the root view or the cancel button only
 * dismisses. setItems stores the list and builds the adapter over it. showPopup wraps the inflated
 * view in a new PopupWindow on every call.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;

import smb.android.controls.InflatedView;

/**
 * 弹出列表
 */
public abstract class ActionSheetPopup extends InflatedView {
	PopupWindow popupWindow;
	ActionSheetAdapter adapter;
	ListView listView;
	ArrayList<ListValueItem> items;
	Button cancelButton;

	public ActionSheetPopup(Context context) {
		super(context);
		inflate(R.layout.uc_pop_actionsheet);
		
		cancelButton = (Button)this.getView().findViewById(R.id_uc_pop_actionsheet.btnCancel);
		listView = (ListView)this.getView().findViewById(R.id_uc_pop_actionsheet.lstView);
		listView.setOnItemClickListener(new ActionSheetItemClickListener(this));
		this.getView().setOnClickListener(new ActionSheetBackgroundClickListener(this));
		cancelButton.setOnClickListener(new ActionSheetCancelListener(this));
	}

    public final void dismissPopup(){
    	// popupWindow stays null until showPopup runs, so dismissing before the first show does
    	// nothing.
    	if(popupWindow != null){
    		popupWindow.dismiss();
    	}
    }
    public abstract void onItemChosen(int index, ListValueItem item);

    public final void showPopup(View view) {
        // A focusable window covering the whole screen; the black background at alpha 200 dims
        // what lies behind it.
        popupWindow = new PopupWindow(getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    public final void setItems(ArrayList<ListValueItem> items) {
    	this.items = items;
    	// A new adapter is built on each call, so replacing the list refreshes the rows.
    	adapter = new ActionSheetAdapter(getContext(), this.items);
    	listView.setAdapter(adapter);
	}
}
