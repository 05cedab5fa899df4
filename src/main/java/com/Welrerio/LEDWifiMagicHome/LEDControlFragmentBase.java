/*
 * Shared base for the device-control tab fragments. onCreate copies the address list, device type,
 * remote flag, minimum version and wiring type from the fragment arguments, which the tab activity
 * fills using the same keys. Commands reach devices in one of two ways: as a single web-service
 * request in sendCommand, or through the one QuerySender held in localRequest. startRequest
 * replaces that sender, forwardData feeds it, and cancelRequest or onDestroy stops it. Subclasses
 * implement handleResponse for bytes coming back.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.Welrerio.LEDWifiMagicHome.COMM.QuerySender;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.util.ArrayList;

public abstract class LEDControlFragmentBase extends Fragment {

    /**
     * These defaults stay in place when the fragment has no arguments; deviceAddresses then
     * remains null and minDeviceVersion 255.
     */
    String[] deviceAddresses;
    int deviceType;
    boolean isRemoteControl;
    QuerySender localRequest;
    int minDeviceVersion = 255;
    int wiringType = -1;

    //Cancel sending request
    public final void cancelRequest() {
        if (localRequest != null) {
            localRequest.stopQuery();
            localRequest = null;
        }
    }

    //Show error message
    public final void showError(String txt, int errorCode, String msg) {
        // Codes -1 and -2 and codes 3, 4 and 6 get a fixed localized message; any other code shows
        // the msg passed in. The hosting activity must be a LEDControlTabFragmentActivityBase or
        // the cast fails.
        if (errorCode == -1) {
            ((LEDControlTabFragmentActivityBase) getActivity()).showMessage(txt,
                    getString(R.string.led_errorcode_localneworkerror));
        }
        else if (errorCode == -2) {
            ((LEDControlTabFragmentActivityBase) getActivity()).showMessage(txt,
                    getString(R.string.led_errorcode_localservererror));
        }
        else if (errorCode == 3) {
            ((LEDControlTabFragmentActivityBase) getActivity()).showMessage(txt,
                    getString(R.string.led_errorcode_remote_sessiontimeout));
        }
        else if (errorCode == 4) {
            ((LEDControlTabFragmentActivityBase) getActivity()).showMessage(txt,
                    getString(R.string.led_errorcode_remote_devicenoreponse));
        }
        else if (errorCode == 6) {
            ((LEDControlTabFragmentActivityBase) getActivity()).showMessage(txt,
                    getString(R.string.led_errorcode_remote_deviceoffline));
        }
        else {
            ((LEDControlTabFragmentActivityBase) getActivity()).showMessage(txt,
                    msg);
        }
    }

    public abstract void handleResponse(byte[] response);

    public final void sendCommand(byte[] cmd, String deviceAddress) {
        // The progress check keeps one request in flight at a time: while a dialog is showing, a
        // new command is dropped, not queued.
        if (!((LEDControlTabFragmentActivityBase) getActivity()).isProgressShowing()) {
            ((LEDControlTabFragmentActivityBase) getActivity()).showProgress(getString(R.string.txt_Loading));
            WebServiceClient.sendDataCommandAsync(deviceAddress, cmd, 4, new ControlResponseCallback(this));
        }
    }

    public final LEDControlTabFragmentActivityBase getTabActivity() {
        return (LEDControlTabFragmentActivityBase) getActivity();
    }

    public final void startRequest(int period, int para) {
        // Any running sender is stopped first, so each fragment has at most one periodic query.
        if (localRequest != null) {
            localRequest.stopQuery();
            localRequest = null;
        }

        localRequest = new LedQuerySender(this);

        localRequest.startQuery(period, para);
    }

    public final void forwardData(byte[] cmd) {
        // Without a running sender, the command is silently dropped.
        if (localRequest != null) {
            localRequest.enqueue(cmd);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate runs.
        if (getArguments() != null) {
            ArrayList<String> addresses = getArguments().getStringArrayList("AddressList");
            deviceAddresses = new String[addresses.size()];
            deviceAddresses = addresses.toArray(deviceAddresses);
            deviceType = getArguments().getInt("DeviceType");
            isRemoteControl = getArguments().getBoolean("IsRemoteControl", false);
            // No default is given here, so an argument bundle lacking this key yields 0 rather
            // than the field's 255.
            minDeviceVersion = getArguments().getInt("MinDeviceVersion");
            wiringType = getArguments().getInt("WiringType", -1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops the periodic query so that it does not outlive the fragment.
        cancelRequest();

        super.onDestroy();
    }
}
