/*
 * Receives the raw ApiResponse of one ApiRequest from MainThreadHandler.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

public interface ApiListener {
    void onResult(ApiResponse apiResponse);
}
