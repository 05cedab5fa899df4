package com.Welrerio.LEDWifiMagicHome.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommandClient {
    com.turbomanage.httpclient.b request;
    com.turbomanage.httpclient.i params;
    
    public CommandClient(String command) {
        this.request = new com.turbomanage.httpclient.b("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/Cloud/AB003.ashx");
        this.request.a("zg-app-cmd", command);
        this.request.a();
        this.params = new com.turbomanage.httpclient.i();
    }
    
    public CommandClient(String command, String url) {
        this.request = new com.turbomanage.httpclient.b(url);
        this.request.a("zg-app-cmd", command);
        this.request.a();
        this.params = new com.turbomanage.httpclient.i();
    }
    
    private static ApiResponse errorResponse(int errorCode, String errorMessage, int httpCode) {
        ApiResponse responseApiResponse = new ApiResponse();
        responseApiResponse.ok = false;
        responseApiResponse.errorCode = errorCode;
        responseApiResponse.errorMessage = errorMessage;
        responseApiResponse.httpCode = httpCode;
        return responseApiResponse;
    }
    
    public final ApiResponse execute() {
        ApiResponse responseApiResponse = new ApiResponse();
        this.request.b();
        com.turbomanage.httpclient.h response = this.request.a(new com.turbomanage.httpclient.f("", this.params));
        if (response == null || response.a() != 200) {
            responseApiResponse = errorResponse(-1, "not reoponse", 0);
            return responseApiResponse;
        } 
        int value = response.a();
        String string = response.d();
        try {
            JSONObject obj = new JSONObject(string);
            if (obj.getBoolean("OK")) {
                string = obj.getString("Result");
                responseApiResponse = new ApiResponse();
                responseApiResponse.ok = true;
                responseApiResponse.result = string;
            } else {
                int errorCode = obj.getInt("err_code");
                string = obj.getString("err_msg");
                responseApiResponse = errorResponse(errorCode, string, value);
            }
        } catch (JSONException e) {
            responseApiResponse = errorResponse(99, e.getMessage(), value);
        }
        return responseApiResponse;
    }
    
    public final void addParam(String key, String value) {
        this.params.a(key, value);
    }
}
