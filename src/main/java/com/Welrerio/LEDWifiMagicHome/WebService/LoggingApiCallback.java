/*
 * Does the same translation as ApiCallback from an OkHttp outcome to an ApiResponse posted on the
 * owning request's handler, and serves postJson calls. It also writes the status of failed calls
 * and each 200 body to the verbose log under the tag "aaa".
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import android.os.Message;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

final class LoggingApiCallback implements Callback {
    final ApiRequest owner;

    LoggingApiCallback(ApiRequest apiRequest) {
        this.owner = apiRequest;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Message message = this.owner.handler.obtainMessage();
        // On a network failure, httpCode is fixed at 404 whatever the real cause.
        message.obj = ApiRequest.errorResponse(-1, e.getLocalizedMessage(), 404);
        this.owner.handler.sendMessage(message);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ApiResponse errorResponse = new ApiResponse();
        // Every status other than 200 gives -1 and httpCode 0. The response is closed because its
        // body is never read.
        if (response == null || response.code() != 200) {
            Log.v("aaa", "http code = " + response.code());
            response.close();
            errorResponse = ApiRequest.errorResponse(-1, "not reoponse", 0);
        } else {
            int code = response.code();

            try {
                // The body is read once into a local so the same text can be both logged and
                // parsed; string() consumes and closes the body.
                String body = response.body().string();
                Log.v("aaa", body);
                JSONObject json = new JSONObject(body);

                if (json.getBoolean("OK")) {
                    errorResponse = ApiRequest.successResponse(json.getString("Result"));
                } else {
                    errorResponse = ApiRequest.errorResponse(json.getInt("err_code"), json.getString("err_msg"), code);
                }
            } catch (Exception ex) {
                // Any exception while reading or parsing becomes code 99 and keeps the real status
                // of 200.
                errorResponse = ApiRequest.errorResponse(99, ex.getMessage(), code);
            }
        }
        // Posting through the handler moves listener delivery off OkHttp's callback thread.
        Message message = this.owner.handler.obtainMessage();
        message.obj = errorResponse;
        this.owner.handler.sendMessage(message);
    }
}
