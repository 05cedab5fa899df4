/*
 * Gets a dialog's answer: true from the OK and positive listeners, false from the others.
 */
package smb.android.controls;

public interface BooleanCallback {
	void onResult(boolean result);
}
