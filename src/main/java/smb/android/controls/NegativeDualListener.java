/*
 * Dialog button listener that reports false to its callback on every click, whatever the button
 * index; the callback must not be null.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class NegativeDualListener implements DialogInterface.OnClickListener {

	final SMBActivityBase activity;
	private final BooleanCallback callback;
	
	NegativeDualListener(SMBActivityBase activity,BooleanCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onResult(false);
	}
}
