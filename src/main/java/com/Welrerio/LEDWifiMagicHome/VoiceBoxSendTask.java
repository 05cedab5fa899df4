/*
 * Background task that sends one verified command to the address given as the first execute
 * argument. Back on the UI thread it hides the progress indicator, then rescans voice box devices
 * on success or shows a retry toast on failure.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.VoiceBoxQueries;

final class VoiceBoxSendTask extends AsyncTask {
    VoiceBoxSendTask(VoiceBoxActivity activity, byte[] bytes) {
        super();
        this.activity = activity;
        this.bytes = bytes;
    }

    final VoiceBoxActivity activity;
    private final byte[] bytes;

    @Override
    protected final Object doInBackground(Object... args) {
        // The cast needs execute to receive a String array whose first entry is the target
        // address.
        return VoiceBoxQueries.sendVerifiedCommand(((String[]) args)[0], bytes);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result taskResult = (Result) result;

        // The progress indicator is dismissed before the result is checked, so it closes on
        // failure too.
        activity.self.dismissProgress();
        super.onPostExecute(taskResult);
        // Success needs code 0 and a verified reply (data true). A wrong reply or a failed
        // connection shows the toast.
        if (taskResult.getCode() == 0 && (Boolean) taskResult.getData()) {
            activity.scanDevices();
        } else {
            Toast.makeText(activity.self, activity.self.getText(R.string.java_SettingFailed_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
