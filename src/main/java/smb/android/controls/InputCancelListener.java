/*
 * Dialog button listener whose click runs no code, so pressing the button has only the dialog's
 * own effect.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class InputCancelListener implements DialogInterface.OnClickListener {
	final SMBActivityBase activity;
	InputCancelListener(SMBActivityBase activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//No operation
	}

}
