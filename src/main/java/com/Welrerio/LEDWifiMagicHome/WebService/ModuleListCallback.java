/*
 * Converts the bound-module reply into an ApiResult<List<SOModuleItem>>. The Result string is
 * parsed as a JSON array, and Gson maps each element to SOModuleItem in server order.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;

import java.util.ArrayList;
import java.util.Iterator;

final class ModuleListCallback implements ApiListener {
    private final ResultCallback callback;

    ModuleListCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(ApiResponse apiResponse) {
        ApiResult apiResult = new ApiResult();
        if (apiResponse.ok) {
            String json = apiResponse.result;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            new com.google.gson.JsonParser();
            // A Result that is not a JSON array throws from here, before callback.onResult runs.
            com.google.gson.JsonArray array = com.google.gson.JsonParser.parseString(json).getAsJsonArray();
            ArrayList arrayList = new ArrayList();
            Iterator iterator = array.iterator();
            while (iterator.hasNext()) {
                // An empty array gives an empty list, which is still reported as success.
                arrayList.add(gson.fromJson((com.google.gson.JsonElement) iterator.next(), SOModuleItem.class));
            }
            apiResult.setValue(arrayList);
        } else {
            apiResult.setError(apiResponse.errorCode, apiResponse.errorMessage);
        }
        this.callback.onResult(apiResult);
    }
}
