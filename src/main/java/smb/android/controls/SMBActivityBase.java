/*
 * Gives plain Activities shared UI helpers: opening another activity, toasts, a spinner progress
 * dialog, and message, confirm, yes/no and text or number input dialogs. Each dialog helper builds
 * an AlertDialog and passes the caller's callback to a small listener class bound to this
 * activity, so results arrive asynchronously after show returns. Only the most recent progress
 * dialog is kept in the field, and dismissProgress closes that one.
 */
package smb.android.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.R;

public class SMBActivityBase extends Activity {
	private ProgressDialog progressDialog;
	
	public final void openActivity(Class<?> cls) {
    	Intent intent = new Intent(this, cls); 
    	startActivity(intent);
    };
    
    /**
     * Replaces the stored reference each time it runs. The dialog cannot be cancelled by the user
     * and stays open until dismissProgress is called.
     */
    public final void showProgress(String message) {
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.setMessage(message);
    	progressDialog.setCancelable(false);
    	progressDialog.show();
    }
    
    /**
     * Not cancellable, so the only way to close it is the single button, and that click is handed
     * to the callback through NegativeOnlyListener.
     */
    public final void showNegativeDialog(String title,CharSequence message,String negative,BooleanCallback callback)
	{
		new AlertDialog.Builder(this).setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setNegativeButton(negative, new NegativeOnlyListener(this,callback))
		.show();
	}
    
    /**
     * A null listener on OK means the click only closes the dialog.
     */
    public final void showMessage(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("OK", null)
		.show();
	}
    
    public final void showDualChoiceDialog(String title,String message,String confirmText,String rejectText,BooleanCallback callback) {
		new AlertDialog.Builder(this).setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(confirmText, new PositiveConfirmListener(this,callback))
		.setNegativeButton(rejectText, new NegativeDualListener(this, callback))
		.show();
	}
    
    /**
     * Unlike the other dialogs, this one stays cancellable. A back press closes it without calling
     * the callback, and only the confirm button sends the trimmed text.
     */
    public final void showInputDialog(String title,String message,String defaultText,final TextCallback callback) {
    	final EditText et = new EditText(this);
    	et.setText(defaultText);
    	new AlertDialog.Builder(this).setTitle(title)
    		.setMessage(message)
    		.setView(et)
    		.setPositiveButton(R.string.str_confirm, new TextInputListener(this,et,callback))
    		.setNegativeButton(R.string.str_cancel, new InputCancelListener(this))
    		.show();
    }
    
    /**
     * Both answers go to the same callback, through YesListener and NoListener.
     */
    public final void showYesNoDialog(String title,String message,BooleanCallback callback) {
		new AlertDialog.Builder(this).setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(getString(R.string.str_Yes), new YesListener(this,callback))
		.setNegativeButton(getString(R.string.str_No), new NoListener(this,callback))
		.show();
	} 
    
    public final void showToast(String message) {
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Same flow as showInputDialog, but the field asks for a numeric keyboard, and the cancel
     * button uses NumericInputCancelListener.
     */
    public final void showNumericInputDialog(String title,String message,String defaultText,final TextCallback callback) {
    	final EditText et = new EditText(this);
    	et.setInputType(InputType.TYPE_CLASS_NUMBER);
    	et.setText(defaultText);
    	new AlertDialog.Builder(this).setTitle(title)
    		.setMessage(message)
    		.setView(et)
    		.setPositiveButton(R.string.str_confirm, new TextInputListener(this,et,callback))
    		.setNegativeButton(R.string.str_cancel, new NumericInputCancelListener(this))
    		.show();
    }
    
    /**
     * The single OK button sits in the negative slot and reports through OkListener.
     */
    public final void showOkDialog(String title,String message,BooleanCallback callback)
	{
		new AlertDialog.Builder(this).setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setNegativeButton("OK", new OkListener(this,callback))
		.show();
		
	}
    
    public final SMBActivityBase getSelf()
    {
    	return this;
    }
    
    /**
     * Synchronized so that concurrent callers cannot dismiss the same dialog twice. Clearing the
     * field makes later calls do nothing, and the dialog is left alone while the activity is
     * finishing.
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
