/*
 * Turns the reply to unbinding a named user into an ApiResult<Boolean>. It gives true on success,
 * or the error code and message unchanged.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

final class UnbindUserCallback implements ApiListener {
    private final ResultCallback callback;

    UnbindUserCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        ApiResult apiResult = new ApiResult();
        if (apiResponse.ok) {
            apiResult.setValue(Boolean.valueOf(true));
        } else {
            apiResult.setError(apiResponse.errorCode, apiResponse.errorMessage);
        }
        this.callback.onResult(apiResult);
    }
}
