/*
 * Turns the command reply into an ApiResult<String>. On success the value is the server's Result
 * text, passed on unparsed; otherwise it carries the error code and message.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

final class RequestCommandCallback implements ApiListener {
    private final ResultCallback callback;

    RequestCommandCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        ApiResult apiResult = new ApiResult();
        if (apiResponse.ok) {
            apiResult.setValue(apiResponse.result);
        } else {
            apiResult.setError(apiResponse.errorCode, apiResponse.errorMessage);
        }
        this.callback.onResult(apiResult);
    }
}
