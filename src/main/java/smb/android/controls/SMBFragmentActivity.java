/*
 * Gives support-library FragmentActivities a subset of the dialog helpers: a message box, a text
 * input dialog and a spinner progress dialog. The progress dialog is tracked in one field so that
 * it can be queried and dismissed later.
 */
package smb.android.controls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.Welrerio.LEDWifiMagicHome.R;

public class SMBFragmentActivity extends FragmentActivity {
	private ProgressDialog progressDialog;
	
	public final void showMessage(String title,String message) {
		new AlertDialog.Builder(this).setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("OK", null)
		.show();
	}
	
	/**
	 * Confirm sends the trimmed text to the callback. Cancel uses the no-op CancelListener, and a
	 * back press also closes without a callback.
	 */
	public final void showInputDialog(String title,String message,String defaultText,final TextCallback callback) {
    	final EditText et = new EditText(this);
    	et.setText(defaultText);
    	new AlertDialog.Builder(this).setTitle(title)
    		.setMessage(message)
    		.setView(et)
    		.setPositiveButton(R.string.str_confirm, new TextInputListener(this,et,callback))
    		.setNegativeButton(R.string.str_cancel, new CancelListener(this))
    		.show();
    }
	
	public final void showProgress(String message) {
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.setMessage(message);
    	progressDialog.setCancelable(false);
    	progressDialog.show();
    }
	
	public final SMBFragmentActivity getSelf()
    {
    	return this;
    }
	
	/**
	 * Returns false when no progress dialog has been created or after dismissProgress has cleared
	 * it.
	 */
	public final boolean isProgressShowing()
    {
    	if(progressDialog != null)
    	{
    		return progressDialog.isShowing();
    	}
    	return false;
    }
	
	/**
	 * Skipped while the activity is finishing. Setting the field to null makes isProgressShowing
	 * return false afterwards.
	 */
	public final synchronized void dismissProgress()
    {
        if (!isFinishing())
        {
            if (progressDialog != null)
            {
    	    	progressDialog.dismiss();
    	    	progressDialog = null;
            }
        }
    }
}
