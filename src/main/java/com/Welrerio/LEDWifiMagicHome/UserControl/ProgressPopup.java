package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

/**
 * Waiting popup with a message, a 0 to 100 progress bar and a cancel button. The cancel button
 * calls onCancel and closes the popup.
 */
public abstract class ProgressPopup extends InflatedView
{
	TextView messageText;
	ProgressBar progressBar;
	Button cancelButton;
	PopupWindow popupWindow;

	public ProgressPopup(Context context)
	{
		super(context);
		inflate(R.layout.uc_pop_progress);
		messageText = (TextView)getView().findViewById(R.id.uc_pop_progress_tvMessage);
		progressBar = (ProgressBar)getView().findViewById(R.id.uc_pop_progress_progressBar);
		cancelButton = (Button)getView().findViewById(R.id.uc_pop_progress_btnCancel);
		cancelButton.setOnClickListener(new ProgressCancelListener(this));
	}

	public abstract void onCancel();

	public final void setMessage(String message)
	{
		messageText.setText(message);
	}

	public final void setProgress(int progress)
	{
		progressBar.setProgress(progress);
	}

	public final void dismiss()
	{
		if (popupWindow != null)
			popupWindow.dismiss();
	}

	/**
	 * Outside touches do not close it; only cancel or dismiss do.
	 */
	public final void show(View view)
	{
		popupWindow = new PopupWindow(getView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, 17, 0, 0);
	}
}
