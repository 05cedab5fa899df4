/*
 * Plain holder for one call's outcome; successes leave httpCode, errorCode and errorMessage at
 * their defaults.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

public final class ApiResponse {
    public int httpCode = 0;
    public boolean ok = false;
    public String result = "";
    public int errorCode = 0;
    public String errorMessage = "";
}
