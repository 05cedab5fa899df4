/*
 * Dialog button listener with an empty click handler, so a press leaves everything to the dialog's
 * own behaviour.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class NumericInputCancelListener implements DialogInterface.OnClickListener {
	final SMBActivityBase activity;
	NumericInputCancelListener(SMBActivityBase activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//No operation
	}

}
