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
        message.obj = ApiRequest.errorResponse(-1, e.getLocalizedMessage(), 404);
        this.owner.handler.sendMessage(message);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ApiResponse errorResponse = new ApiResponse();
        if (response == null || response.code() != 200) {
            Log.v("aaa", "http code = " + response.code());
            response.close();
            errorResponse = ApiRequest.errorResponse(-1, "not reoponse", 0);
        } else {
            int code = response.code();

            try {
                String string = response.body().string();
                Log.v("aaa", string);
                JSONObject obj = new JSONObject(string);

                if (obj.getBoolean("OK")) {
                    errorResponse = ApiRequest.successResponse(obj.getString("Result"));
                } else {
                    errorResponse = ApiRequest.errorResponse(obj.getInt("err_code"), obj.getString("err_msg"), code);
                }
            } catch (Exception ee) {
                errorResponse = ApiRequest.errorResponse(99, ee.getMessage(), code);
            }
        }
        Message message = this.owner.handler.obtainMessage();
        message.obj = errorResponse;
        this.owner.handler.sendMessage(message);
    }
}
