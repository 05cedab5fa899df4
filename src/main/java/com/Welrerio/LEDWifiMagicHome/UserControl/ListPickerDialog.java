/*
 * Multi-choice list shown in a full-screen popup. The constructor inflates the layout and wires
 * three listener objects that act on this dialog's fields: a row tap toggles through the adapter,
 * cancel dismisses, and confirm reports the adapter's checked items and then dismisses. Callers
 * give the items with setItems and then call showInView.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.adapter.ListValueMultiAdapter;

import java.util.ArrayList;

import smb.android.controls.InflatedView;

/**
 * Multi-choice list popup. Items start checked as their isChecked says; onItemsSelected receives
 * the checked items on confirm.
 */
public abstract class ListPickerDialog extends InflatedView
{
	TextView titleText;
	ListView listView;
	Button cancelButton;
	Button confirmButton;
	/**
	 * Created by setItems; the row and confirm listeners read it, so they rely on setItems having
	 * run.
	 */
	ListValueMultiAdapter adapter;
	/**
	 * Set by showInView; both button listeners check it for null before dismissing.
	 */
	PopupWindow popupWindow;

	public ListPickerDialog(Context context)
	{
		super(context);
		inflate(R.layout.uc_pop_listpicker);
		titleText = (TextView)getView().findViewById(R.id.uc_pop_listpicker_tvTitle);
		listView = (ListView)getView().findViewById(R.id.uc_pop_listpicker_lstView);
		cancelButton = (Button)getView().findViewById(R.id.uc_pop_listpicker_btnCancel);
		confirmButton = (Button)getView().findViewById(R.id.uc_pop_listpicker_btnConfirm);
		listView.setOnItemClickListener(new ListPickerItemClickListener(this));
		cancelButton.setOnClickListener(new ListPickerCancelListener(this));
		confirmButton.setOnClickListener(new ListPickerConfirmListener(this));
	}

	public abstract void onItemsSelected(ArrayList<ListValueItem> items);

	public final void setDialogTitle(String title)
	{
		titleText.setText(title);
	}

	/**
	 * The adapter keeps the check marks on these same item objects.
	 */
	public final void setItems(ArrayList<ListValueItem> items)
	{
		adapter = new ListValueMultiAdapter(getContext(), items);
		listView.setAdapter(adapter);
	}

	public final void showInView(View view)
	{
		// -1 is MATCH_PARENT for width and height, and true makes the window focusable; each call
		// builds a new window and replaces the stored one.
		popupWindow = new PopupWindow(getView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		// 16 is SOFT_INPUT_ADJUST_RESIZE.
		popupWindow.setSoftInputMode(16);
		// 17 is Gravity.CENTER, with no offset.
		popupWindow.showAtLocation(view, 17, 0, 0);
	}
}
