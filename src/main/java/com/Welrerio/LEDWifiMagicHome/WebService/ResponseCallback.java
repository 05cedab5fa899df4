package com.Welrerio.LEDWifiMagicHome.WebService;

/**
 * Reply of a command sent to a device through the cloud: the device's reply bytes as a hex String,
 * or the error code and message.
 */
public interface ResponseCallback {
    void onSuccess(Object result);

    void onError(int errorCode, String errorMessage);
}
