/*
 * Holds either a data value or an error. The code stays -99, with a default message, until setData
 * sets it to 0. setError stores the caller's code, and setMessage resets the code to -99.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

public final class Result<T> {

    private T data;
    private int code = -99;
    private String message = "";

    public Result() {
        this.code = -99;
        this.message = "No error message";
    }

    public final int getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setData(T data) {
        this.data = data;
        this.code = 0;
    }

    public final void setError(int code, String message) {
        this.message = message;
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
        this.code = -99;
    }
}
