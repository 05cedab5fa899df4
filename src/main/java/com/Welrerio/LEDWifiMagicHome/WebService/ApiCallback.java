/*
 * Turns one OkHttp call outcome into an ApiResponse and posts it to the owning ApiRequest's
 * handler. The listener therefore runs on that handler's looper thread instead of OkHttp's
 * callback thread. Transport failures become error code -1 with httpCode 404. A missing or non-200
 * response becomes -1 with httpCode 0. A 200 body is read as a JSON envelope with an OK flag.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

final class ApiCallback implements Callback {
    final ApiRequest owner;

    ApiCallback(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Message message = this.owner.handler.obtainMessage();
        message.obj = ApiRequest.errorResponse(-1, e.getLocalizedMessage(), 404);
        this.owner.handler.sendMessage(message);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ApiResponse apiResponse = new ApiResponse();
        // Every status other than 200, including other 2xx codes, is an error. The response is
        // closed here because its body is never read.
        if (response == null || response.code() != 200) {
            apiResponse = ApiRequest.errorResponse(-1, "not reoponse", 0);
            if (response != null) {
                response.close();
            }
        } else {
            // This is always 200 here, and it is stored as httpCode only on the error paths;
            // successResponse leaves httpCode at 0.
            int code = response.code();
            try {
                // string() reads the whole body and closes it.
                JSONObject json = new JSONObject(response.body().string());

                if (json.getBoolean("OK")) {
                    apiResponse = ApiRequest.successResponse(json.getString("Result"));
                } else {
                    // Example: {"OK":false,"err_code":5,"err_msg":"x"} gives errorCode 5,
                    // errorMessage "x", httpCode 200.
                    apiResponse = ApiRequest.errorResponse(json.getInt("err_code"), json.getString("err_msg"), code);
                }
            } catch (Exception e) {
                // Malformed JSON, a missing key or a read failure all become code 99 with the
                // exception message.
                apiResponse = ApiRequest.errorResponse(99, e.getMessage(), code);
            }
        }
        Message message = this.owner.handler.obtainMessage();
        message.obj = apiResponse;
        this.owner.handler.sendMessage(message);
    }
}
