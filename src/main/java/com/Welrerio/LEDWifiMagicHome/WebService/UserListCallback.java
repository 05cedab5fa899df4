/*
 * Maps the bound-users reply to an ApiResult<List<SOUserAccount>> through
 * SOUserAccount.json2Model. Server and transport errors pass through unchanged.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

final class UserListCallback implements ApiListener {
    private final ResultCallback callback;

    UserListCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        ApiResult apiResult = new ApiResult();
        if (apiResponse.ok) {
            String json = apiResponse.result;
            try {
                apiResult.setValue(SOUserAccount.json2Model(json));
            } catch (Exception e) {
                // A parse failure becomes code -99 with the exception's message, so the caller
                // still gets a callback.
                apiResult.setError(-99, e.getLocalizedMessage());
                e.printStackTrace();
            }
        } else {
            apiResult.setError(apiResponse.errorCode, apiResponse.errorMessage);
        }
        this.callback.onResult(apiResult);
    }
}
