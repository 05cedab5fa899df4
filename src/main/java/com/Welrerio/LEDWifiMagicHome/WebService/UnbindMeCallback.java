/*
 * Turns the self-unbind reply into an ApiResult<Boolean>. It gives true when the server answered
 * OK, or the server's or transport's error code and message otherwise.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

final class UnbindMeCallback implements ApiListener {
    private final ResultCallback callback;

    UnbindMeCallback(ResultCallback resultCallback) {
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
