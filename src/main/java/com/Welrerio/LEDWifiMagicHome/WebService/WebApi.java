/*
 * Static entry points for the cloud account and device service. Each method builds one ApiRequest
 * to a fixed path under the host from the ledwifi.cloud.host system property, adds a CDPID query
 * parameter and attaches the matching per-call listener. It then sends the request asynchronously,
 * so each method returns before the reply. POST methods send a JSON body that signRequest stamps
 * with platform, timestamp, app version and a check code; GET methods send only query parameters.
 * Results reach callers through ResultCallback on the request's handler thread. Session state
 * lives in loggedIn and in ApiRequest's shared cookies.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebApi {
    /**
     * LoginCallback sets this to true after a successful login; nothing in this class reads or
     * clears it.
     */
    public static boolean loggedIn = false;

    // Adds client info and a check code computed from the timestamp
    private static com.google.gson.JsonObject signRequest(com.google.gson.JsonObject jsonObject) {
        com.google.gson.JsonObject request;
        byte[] checkCode;
        // A null argument gets a fresh object. Otherwise the caller's object is changed in place
        // and returned.
        if (jsonObject == null) {
            request = new com.google.gson.JsonObject();
        } else {
            request = jsonObject;
        }
        // Milliseconds since the epoch as a decimal string. The same text goes into Timestamp and
        // into the check-code input, so the two always match.
        String timestamp = String.valueOf(new Date().getTime());
        request.addProperty("AppSys", "Android");
        request.addProperty("Timestamp", timestamp);
        request.addProperty("AppVer", App.getInstance().appVersion);
        // The check-code input is the CDPID value followed by the timestamp. It is encrypted with
        // the key from WebServiceClient.getSecretKey.
        String plain = "YOUR_CDP_ID" + timestamp;
        byte[] secretKey = WebServiceClient.getSecretKey();
        try {
            checkCode = smb.util.Crypto.aesEncrypt(plain.getBytes(), secretKey);
        } catch (Exception e) {
            // If encryption throws, the request is still sent, with CheckCode built from an empty
            // byte array.
            checkCode = new byte[0];
            e.printStackTrace();
        }
        // The bytes are hex-encoded so they travel as text in JSON.
        request.addProperty("CheckCode", smb.util.HexUtil.toHex(checkCode));
        return request;
    }

    /**
     * Takes no ResultCallback. DeviceNameCallback only clears the stored names on success, and the
     * caller gets no notification.
     */
    public static void updateDeviceNames(Context context, String userId, String password, List<SODeviceNameInfo> list) {
        com.google.gson.JsonObject signRequest = signRequest(new com.google.gson.JsonObject());
        signRequest.addProperty("UserID", userId);
        signRequest.addProperty("Password", password);
        signRequest.add("Devices", SODeviceNameInfo.module2Json(list));
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/AB004/PostUpdateDeviceName");
        // Must run before postJson, because the URL is read when the call is built.
        apiRequest.appendQueryParams(hashMap);
        // The listener is set before sending so MainThreadHandler finds it when the reply arrives.
        apiRequest.setListener(new DeviceNameCallback(context));
        apiRequest.postJson(signRequest);
    }

    public static void bindModule(SOModuleItem item, ResultCallback<Boolean> resultCallback) {
        com.google.gson.JsonObject signRequest = signRequest(new com.google.gson.JsonObject());
        // Gson serializes the whole SOModuleItem under "Module".
        signRequest.add("Module", new com.google.gson.Gson().toJsonTree(item));
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/AB004/PostBindMeWithModel");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new BindModuleCallback(resultCallback));
        apiRequest.postJson(signRequest);
    }

    /**
     * A GET with no body and no check code; it sends only the CDPID parameter and the shared
     * cookie list.
     */
    public static void getBindModules(ResultCallback<List<SOModuleItem>> resultCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/AB004/GetMyBindModuleItems");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new ModuleListCallback(resultCallback));
        apiRequest.get2();
    }

    /**
     * On success LoginCallback sets loggedIn. Any cookies in the reply are stored by
     * SessionCookieJar and sent on later calls.
     */
    public static void login(String userId, String password, ResultCallback<Boolean> resultCallback) {
        com.google.gson.JsonObject signRequest = signRequest(new com.google.gson.JsonObject());
        signRequest.addProperty("UserID", userId);
        signRequest.addProperty("Password", password);
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/User001/PostLoginForUser");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new LoginCallback(resultCallback));
        apiRequest.postJson(signRequest);
    }

    /**
     * data is sent as hex text in HexData. The reply's Result string reaches the caller unchanged.
     */
    public static void requestCommand(String macAddress, byte[] data, int responseCount, ResultCallback<String> resultCallback) {
        com.google.gson.JsonObject signRequest = signRequest(new com.google.gson.JsonObject());
        signRequest.addProperty("MacAddress", macAddress);
        signRequest.addProperty("HexData", smb.util.HexUtil.toHex(data));
        // Sent as a JSON string, not a number: 3 becomes "3".
        signRequest.addProperty("ResponseCount", String.valueOf(responseCount));
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/AB004/PostRequestCommand");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new RequestCommandCallback(resultCallback));
        apiRequest.postJson(signRequest);
    }

    public static void getBindedUsers(String macAddress, ResultCallback<List<SOUserAccount>> resultCallback) {
        Map hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        // macAddress is inserted into the URL without encoding. HashMap iteration decides whether
        // CDPID or macAddress comes first in the query string.
        hashMap.put("macAddress", macAddress);
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/AB004/GetBindedUserListByMacAddress");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new UserListCallback(resultCallback));
        apiRequest.get2();
    }

    /**
     * Sends only UserID plus the signature fields; a success carries nothing beyond true.
     */
    public static void resetPassword(String userId, ResultCallback<Boolean> resultCallback) {
        com.google.gson.JsonObject signRequest = signRequest(new com.google.gson.JsonObject());
        signRequest.addProperty("UserID", userId);
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/User001/PostResetPassword");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new ResetPasswordCallback(resultCallback));
        apiRequest.postJson(signRequest);
    }

    /**
     * Same body as login, but RegisterCallback leaves loggedIn unchanged, so a successful
     * registration does not mark the app as logged in.
     */
    public static void register(String userId, String password, ResultCallback<Boolean> resultCallback) {
        com.google.gson.JsonObject signRequest = signRequest(new com.google.gson.JsonObject());
        signRequest.addProperty("UserID", userId);
        signRequest.addProperty("Password", password);
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/User001/PostRegisterUser");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new RegisterCallback(resultCallback));
        apiRequest.postJson(signRequest);
    }

    /**
     * A GET that sends no user ID, only the shared cookies and the CDPID and macAddress query
     * parameters.
     */
    public static void getUnbindMe(String macAddress, ResultCallback<Boolean> resultCallback) {
        Map hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        hashMap.put("macAddress", macAddress);
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/AB004/GetUnBindMeByMacAddress");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new UnbindMeCallback(resultCallback));
        apiRequest.get2();
    }

    /**
     * Unlike getUnbindMe, this names the user to unbind in a signed POST body together with the
     * MAC address.
     */
    public static void unbindUser(String macAddress, String userId, ResultCallback<Boolean> resultCallback) {
        com.google.gson.JsonObject signRequest = signRequest(new com.google.gson.JsonObject());
        signRequest.addProperty("UserID", userId);
        signRequest.addProperty("MacAddress", macAddress);
        HashMap hashMap = new HashMap();
        hashMap.put("CDPID", "YOUR_CDP_ID");
        ApiRequest apiRequest = new ApiRequest("http://" + System.getProperty("ledwifi.cloud.host", "cloud.example") + "/WebService/api/AB004/PostUnBindUserByAssociateUniID");
        apiRequest.appendQueryParams(hashMap);
        apiRequest.setListener(new UnbindUserCallback(resultCallback));
        apiRequest.postJson(signRequest);
    }
}
