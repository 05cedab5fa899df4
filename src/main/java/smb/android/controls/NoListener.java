/*
 * Dialog button listener passing false to its BooleanCallback whenever clicked; the dialog and
 * button index are not read.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class NoListener implements DialogInterface.OnClickListener {

	final SMBActivityBase activity;
	private final BooleanCallback callback;
	
	NoListener(SMBActivityBase activity,BooleanCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onResult(false);
	}
}
