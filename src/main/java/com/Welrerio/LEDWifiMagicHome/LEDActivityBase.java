/*
 * Base activity that turns failed API results and numeric error codes into user messages.
 * handleResult shows local codes -1 and -2 as a toast when no callback is given, or as an OK
 * dialog tied to the callback when one is. Every other code goes to that dialog, even with a null
 * callback. showErrorCode maps a wider set of codes to a message box with a caller-given title.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;

import smb.android.controls.SMBActivityBase;

public class LEDActivityBase extends SMBActivityBase {
	SMBActivityBase self = this;
	public final void handleResult(ApiResult<?> result){

		// Passes a null callback, so local errors become toasts here.
		handleResult(result, null);
	}
	public final void handleResult(ApiResult<?> result,ToggleCallback toggleCallback){

		if(result.getErrorCode()==-1)
		{
			if(toggleCallback!=null)
			{
				showErrorWithRetry(getString(R.string.led_errorcode_localneworkerror),toggleCallback);

			}
			else
			{
				showToast(getString(R.string.led_errorcode_localneworkerror));
			}


		}
		else if(result.getErrorCode()==-2)
		{
			if(toggleCallback!=null)
			{
				showErrorWithRetry(getString(R.string.led_errorcode_localservererror),toggleCallback);
			}
			else
			{
				showToast(getString(R.string.led_errorcode_localservererror));
			}
		}
		else if(result.getErrorCode()==2)
		{
			showErrorWithRetry(getString(R.string.led_errorcode_remote_appToLow),toggleCallback);
		}
		else if(result.getErrorCode()==3)
		{
			showErrorWithRetry(getString(R.string.led_errorcode_remote_sessiontimeout),toggleCallback);
		}
		else
		{
			// Any other code shows the generic remote title, a colon, then the server's message,
			// for example "title:message".
			showErrorWithRetry(getString(R.string.led_errorcode_remote_other_title)+":"+result.getErrorMessage(),toggleCallback);
		}

	}

	private void showErrorWithRetry(String errorMessage, ToggleCallback toggleCallback)
	{
		// The dialog gets an empty title, and the callback is wrapped in a ToggleCallbackListener
		// together with this activity.
		showOkDialog("",errorMessage,new ToggleCallbackListener(this,toggleCallback));

	}

	protected final void showErrorCode(String title,int errorCode,String message)
	{
		// Unlike handleResult, code 2 has no mapping here and falls through to the caller's
		// message, while codes 4, 5 and 6 get their own texts.
		if(errorCode==-1)
		{
			self.showMessage(title,getString(R.string.led_errorcode_localneworkerror));
		}
		else if(errorCode==-2)
		{
			self.showMessage(title,this.getString(R.string.led_errorcode_localservererror));
		}
		else if(errorCode==3)
		{
			self.showMessage(title,this.getString(R.string.led_errorcode_remote_sessiontimeout));
		}
		else if(errorCode==4)
		{
			self.showMessage(title,this.getString(R.string.led_errorcode_remote_devicenoreponse));
		}
		else if(errorCode==6)
		{
			self.showMessage(title,this.getString(R.string.led_errorcode_remote_deviceoffline));
		}
		else if(errorCode==5)
		{
			self.showMessage(title,this.getString(R.string.led_errorcode_remote_serviceerror));
		}
		else
		{
			self.showMessage(title,message);
		}
	}
}
