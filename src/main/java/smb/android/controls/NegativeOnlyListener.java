/*
 * Dialog button listener that answers false to the BooleanCallback on each click, ignoring which
 * button fired; a null callback would throw there.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class NegativeOnlyListener implements DialogInterface.OnClickListener {

	final SMBActivityBase activity;
	private final BooleanCallback callback;
	
	NegativeOnlyListener(SMBActivityBase activity,BooleanCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onResult(false);
	}
}
