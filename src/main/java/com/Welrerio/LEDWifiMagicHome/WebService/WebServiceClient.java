/*
 * Talks to the cloud service in two ways: sendDataCommandAsync forwards raw bytes for one device
 * MAC through WebApi and turns the ApiResult into a ResponseCallback success or error, while the
 * guest calls each build a named CommandClient request, run it synchronously with execute and wrap
 * the ApiResponse in an ApiResult. The guest calls share the deviceUniId stored by login, which
 * command adds as DeviceUniID to every request it builds, so login has to run first; until then
 * the empty string is sent. List replies are parsed from JSON with Gson, and replies without a
 * value become ApiResult<Void>.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Cloud access without an account: remote commands to a device (through WebApi.requestCommand) and
 * the guest API (synchronous, for background tasks; the phone is named by the DeviceUniID given at
 * login).
 */
public final class WebServiceClient {
    /** Set once the guest login succeeded. */
    public static boolean localModeEnabled = false;
    /**
     * Written only by login and read by command for each request; starts as the empty string.
     */
    private static String deviceUniId = "";

    /** Key of the request check code (WebApi). */
    public static byte[] getSecretKey() {
        return "YOUR_SECRET_KEY_".getBytes();
    }

    /** Sends data to the device with this MAC through the cloud; the callback runs on the main thread. */
    public static void sendDataCommandAsync(String macAddress, byte[] data, int responseCount, final ResponseCallback callback) {
        WebApi.requestCommand(macAddress, data, responseCount, new ResultCallback<String>() {
            @Override
            public void onResult(ApiResult<String> apiResult) {
                // Error code 0 means success and the reply value goes to onSuccess; any other code
                // goes with its message to onError, so one of the two runs per reply.
                if (apiResult.getErrorCode() == 0) {
                    callback.onSuccess(apiResult.getValue());
                } else {
                    callback.onError(apiResult.getErrorCode(), apiResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Starts a request for the named command with the stored DeviceUniID already added, so callers
     * add only their own parameters.
     */
    private static CommandClient command(String name) {
        CommandClient client = new CommandClient(name);
        client.addParam("DeviceUniID", deviceUniId);
        return client;
    }

    /**
     * Maps an ApiResponse that carries no payload: ok gives a result whose value is null,
     * otherwise the response's error code and message are copied.
     */
    private static ApiResult<Void> toVoidResult(ApiResponse response) {
        ApiResult<Void> result = new ApiResult<>();
        if (response.ok) {
            result.setValue(null);
        } else {
            result.setError(response.errorCode, response.errorMessage);
        }
        return result;
    }

    /**
     * Stores deviceUniId before building the request, so both this Login call and every later call
     * made through command carry it; it stays stored even if the login fails.
     */
    public static ApiResult<Void> login(String deviceUniId, String appVersion) {
        WebServiceClient.deviceUniId = deviceUniId;
        CommandClient client = command("Login");
        client.addParam("AppVer", appVersion);
        return toVoidResult(client.execute());
    }

    public static ApiResult<ArrayList<SOUserDevice>> getAuthorizedDevices(String macAddress) {
        CommandClient client = command("GetAuthorizedDevices");
        client.addParam("MacAddress", macAddress);
        ApiResponse response = client.execute();
        ApiResult<ArrayList<SOUserDevice>> result = new ApiResult<>();
        if (response.ok) {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson builds SOUserDevice objects rather than maps.
            result.setValue(new Gson().<ArrayList<SOUserDevice>>fromJson(response.result, new TypeToken<ArrayList<SOUserDevice>>() {}.getType()));
        } else {
            result.setError(response.errorCode, response.errorMessage);
        }
        return result;
    }

    public static ApiResult<Void> authorizeDevice(SOUserDevice device, SOModuleItem module, String appVersion, String cloudMac) {
        Gson gson = new Gson();
        CommandClient client = command("AuthorizeDevice");
        client.addParam("AppVer", appVersion);
        // Device and Module travel as JSON text built by Gson from the objects' public fields.
        client.addParam("Device", gson.toJson(device));
        client.addParam("Module", gson.toJson(module));
        // A null cloudMac is sent as an empty CloudMac value.
        client.addParam("CloudMac", cloudMac == null ? "" : cloudMac);
        return toVoidResult(client.execute());
    }

    public static ApiResult<Void> removeAuthorizationByDeviceUniID(String uniId, String macAddress) {
        // The phone being removed is named by uniId, while the request still identifies the caller
        // by the stored DeviceUniID.
        CommandClient client = command("RemoveAuthorizationByDeviceUniID");
        client.addParam("UniID", uniId);
        client.addParam("MacAddress", macAddress);
        return toVoidResult(client.execute());
    }

    public static ApiResult<Void> removeAuthorization(String deviceUniId, String macAddress) {
        // Built without command, so DeviceUniID is the deviceUniId argument rather than the value
        // stored at login.
        CommandClient client = new CommandClient("RemoveAuthorization");
        client.addParam("DeviceUniID", deviceUniId);
        client.addParam("MacAddress", macAddress);
        return toVoidResult(client.execute());
    }

    public static ApiResult<Void> renameUserDevice(String name) {
        CommandClient client = command("RenameUserDevice");
        client.addParam("DevName", name);
        return toVoidResult(client.execute());
    }

    public static ApiResult<ArrayList<SOModuleItem>> getOnlineDevices() {
        // Sends no parameters besides the DeviceUniID that command adds.
        ApiResponse response = command("GetOnlineDevices").execute();
        ApiResult<ArrayList<SOModuleItem>> result = new ApiResult<>();
        if (response.ok) {
            // Parsed the same way as getAuthorizedDevices, into SOModuleItem objects.
            result.setValue(new Gson().<ArrayList<SOModuleItem>>fromJson(response.result, new TypeToken<ArrayList<SOModuleItem>>() {}.getType()));
        } else {
            result.setError(response.errorCode, response.errorMessage);
        }
        return result;
    }

    public static ApiResult<String> generateCustomColorId(String colorData, String name) {
        CommandClient client = command("GenerateCustomColorID");
        client.addParam("ColorData", colorData);
        client.addParam("Name", name);
        ApiResponse response = client.execute();
        ApiResult<String> result = new ApiResult<>();
        if (response.ok) {
            // The reply's result is handed back unchanged as the ID string; nothing is parsed.
            result.setValue(response.result);
        } else {
            result.setError(response.errorCode, response.errorMessage);
        }
        return result;
    }
}
