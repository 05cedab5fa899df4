/*
 * Supplies a dialog button listener whose click does nothing, so the button only closes the
 * dialog.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final SMBFragmentActivity activity;
	CancelListener(SMBFragmentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//No operation
	}

}
