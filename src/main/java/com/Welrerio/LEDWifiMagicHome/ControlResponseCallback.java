/*
 * Handles the web service reply for a control command. Both paths first dismiss the tab activity's
 * progress indicator, then show either the error with the remote error title or a short success
 * toast.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

final class ControlResponseCallback implements com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback {
    final LEDControlFragmentBase fragment;
    ControlResponseCallback(LEDControlFragmentBase f) { fragment = f; }
    public final void onError(int code, String message) {
        fragment.getTabActivity().dismissProgress();
        fragment.showError(fragment.getString(R.string.led_errorcode_remote_other_title), code, message);
    }
    public final void onSuccess(Object data) {
        fragment.getTabActivity().dismissProgress();
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.str_Successfull), Toast.LENGTH_SHORT).show();
    }
}
