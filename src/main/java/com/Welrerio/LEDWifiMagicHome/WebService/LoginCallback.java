/*
 * Turns the login reply into an ApiResult<Boolean>. On success it sets the static WebApi.loggedIn
 * flag before notifying the caller, so the flag is already true inside the callback. A failure
 * does not reset it.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

final class LoginCallback implements ApiListener {
    private final ResultCallback callback;

    LoginCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        ApiResult apiResult = new ApiResult();
        if (apiResponse.ok) {
            WebApi.loggedIn = true;
            apiResult.setValue(Boolean.valueOf(true));
        } else {
            apiResult.setError(apiResponse.errorCode, apiResponse.errorMessage);
        }
        this.callback.onResult(apiResult);
    }
}
