package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

/**
 * Shell of the timer editor's action dialogs: a title, up to three tabs (colour, white, mode) over
 * selector views, and cancel/confirm. Confirm hands over to confirmSelection, then closes.
 */
abstract class TimerModePopup extends InflatedView
{
	/** Mode byte of a static colour or white setting. */
	static final byte STATIC_MODE = (byte)0x61;

	TextView titleText;
	RadioGroup tabGroup;
	LinearLayout contentLayout;
	Button cancelButton;
	Button confirmButton;
	PopupWindow popupWindow;
	/** Content of each tab; null where the dialog has no such tab. */
	View colorContent;
	View whiteContent;
	View modeContent;

	TimerModePopup(Context context)
	{
		super(context);
		inflate(R.layout.uc_pop_timer_mode);
		titleText = (TextView)getView().findViewById(R.id.uc_pop_timer_mode_tvTitle);
		tabGroup = (RadioGroup)getView().findViewById(R.id.uc_pop_timer_mode_rgTabs);
		contentLayout = (LinearLayout)getView().findViewById(R.id.uc_pop_timer_mode_layoutContent);
		cancelButton = (Button)getView().findViewById(R.id.uc_pop_timer_mode_btnCancel);
		confirmButton = (Button)getView().findViewById(R.id.uc_pop_timer_mode_btnConfirm);
		cancelButton.setOnClickListener(new TimerModeCancelListener(this));
		confirmButton.setOnClickListener(new TimerModeConfirmListener(this));
	}

	/**
	 * Puts the given contents in place. With two or more, the tab row chooses which one is shown,
	 * starting with the first; with one, the tab row is hidden.
	 */
	final void setContents(View color, View white, View mode)
	{
		colorContent = color;
		whiteContent = white;
		modeContent = mode;
		int first = 0;
		int count = 0;
		View[] contents = {color, white, mode};
		int[] tabs = {R.id.uc_pop_timer_mode_rbColor, R.id.uc_pop_timer_mode_rbWhite, R.id.uc_pop_timer_mode_rbMode};
		for (int i = 0; i < 3; i++) {
			if (contents[i] == null) {
				tabGroup.findViewById(tabs[i]).setVisibility(View.GONE);
				continue;
			}
			contentLayout.addView(contents[i]);
			if (count == 0)
				first = tabs[i];
			count++;
		}
		if (count < 2)
			tabGroup.setVisibility(View.GONE);
		tabGroup.setOnCheckedChangeListener(new TimerModeTabListener(this));
		tabGroup.check(first);
		showTab(first);
	}

	final void showTab(int tabId)
	{
		if (colorContent != null)
			colorContent.setVisibility(tabId == R.id.uc_pop_timer_mode_rbColor ? View.VISIBLE : View.GONE);
		if (whiteContent != null)
			whiteContent.setVisibility(tabId == R.id.uc_pop_timer_mode_rbWhite ? View.VISIBLE : View.GONE);
		if (modeContent != null)
			modeContent.setVisibility(tabId == R.id.uc_pop_timer_mode_rbMode ? View.VISIBLE : View.GONE);
	}

	final boolean isTabShown(View content)
	{
		return content != null && content.getVisibility() == View.VISIBLE;
	}

	/** Percent 0..100 to a device level 0..255. */
	static byte toLevel(int percent)
	{
		return (byte)Math.round(percent * 2.55f);
	}

	/** Called by the confirm button; the popup closes afterwards. */
	abstract void confirmSelection();

	public final void setDialogTitle(String title)
	{
		titleText.setText(title);
	}

	public final void showInView(View view)
	{
		popupWindow = new PopupWindow(getView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(view, 17, 0, 0);
	}
}
