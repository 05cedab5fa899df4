/*
 * Receives the typed ApiResult that each per-call listener builds.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

public interface ResultCallback<T> {
    void onResult(ApiResult<T> apiResult);
}
