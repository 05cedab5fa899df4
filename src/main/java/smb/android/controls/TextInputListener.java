/*
 * Reads an input dialog's EditText when its button is pressed and passes the trimmed text to a
 * TextCallback.
 */
package smb.android.controls;

import android.content.DialogInterface;
import android.widget.EditText;

final class TextInputListener implements DialogInterface.OnClickListener {

	final android.app.Activity activity;
	private final EditText input;
	private final TextCallback callback;
	TextInputListener(android.app.Activity activity,EditText input,TextCallback callback)
	{
		this.activity = activity;
		this.input = input;
		this.callback = callback;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Trimming means input made only of spaces reaches the callback as an empty string, and
		// the callback must not be null.
		String content = input.getText().toString().trim();
		callback.onText(content);
	}

}
