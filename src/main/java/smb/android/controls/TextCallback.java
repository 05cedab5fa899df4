/*
 * Delivers one String value to whoever registered it, through onText.
 */
package smb.android.controls;

public interface TextCallback {
	void onText(String text);
}
