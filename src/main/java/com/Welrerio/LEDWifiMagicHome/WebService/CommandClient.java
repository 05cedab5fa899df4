/*
 * Sends one synchronous form POST that carries a zg-app-cmd header and the collected parameters.
 * It parses the same OK/Result/err_code JSON envelope as the asynchronous callbacks into an
 * ApiResponse. Callers construct it with a command (and optionally a full URL), add parameters
 * with addParam, then call execute. execute returns only once a response arrives or a timeout
 * occurs, so it blocks the calling thread.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpPost;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommandClient {
    BasicHttpClient request;
    ParameterMap params;
    
    public CommandClient(String command) {
        // The host comes from the ledwifi.cloud.host system property and falls back to the
        // built-in default host.
        this.request = new BasicHttpClient("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/Cloud/AB003.ashx");
        this.request.addHeader("zg-app-cmd", command);
        // 10000 ms connect timeout; the read timeout is set in execute instead.
        this.request.setConnectionTimeout(10000);
        this.params = new ParameterMap();
    }
    
    public CommandClient(String command, String url) {
        this.request = new BasicHttpClient(url);
        this.request.addHeader("zg-app-cmd", command);
        this.request.setConnectionTimeout(10000);
        this.params = new ParameterMap();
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
        // 20000 ms read timeout, set again on every execute call.
        this.request.setReadTimeout(20000);
        // The empty path posts to the base URL itself, with params as the form body.
        HttpResponse response = this.request.execute(new HttpPost("", this.params));
        // A null response or any non-200 status gives code -1 and httpCode 0, so the actual status
        // is not kept.
        if (response == null || response.getStatus() != 200) {
            responseApiResponse = errorResponse(-1, "not reoponse", 0);
            return responseApiResponse;
        } 
        int status = response.getStatus();
        String text = response.getBodyAsString();
        try {
            JSONObject json = new JSONObject(text);
            // On success httpCode stays 0, the same as ApiRequest.successResponse.
            if (json.getBoolean("OK")) {
                text = json.getString("Result");
                responseApiResponse = new ApiResponse();
                responseApiResponse.ok = true;
                responseApiResponse.result = text;
            } else {
                int errorCode = json.getInt("err_code");
                text = json.getString("err_msg");
                responseApiResponse = errorResponse(errorCode, text, status);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, whereas the OkHttp callbacks catch every
            // Exception. A missing key also throws JSONException, which gives code 99 with the
            // real status.
            responseApiResponse = errorResponse(99, e.getMessage(), status);
        }
        return responseApiResponse;
    }
    
    public final void addParam(String key, String value) {
        this.params.add(key, value);
    }
}
