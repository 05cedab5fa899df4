package com.Welrerio.LEDWifiMagicHome.WebService.Models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * An account bound to a module. Field names are the JSON keys (gson).
 */
public class SOUserAccount {
    public String UserID;

    public static List<SOUserAccount> json2Model(String json) {
        return new Gson().fromJson(json, new TypeToken<List<SOUserAccount>>() {}.getType());
    }
}
