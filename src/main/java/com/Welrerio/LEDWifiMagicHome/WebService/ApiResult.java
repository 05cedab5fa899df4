/*
 * Typed outcome handed to ResultCallback: either a value with error code 0, or an error code and a
 * message. Both constructors start at code -99 with "No error message", so a result that is never
 * set still reads as an error.
 */
package com.Welrerio.LEDWifiMagicHome.WebService;

public final class ApiResult<T> {
    private int errorCode;
    private String errorMessage;
    private T value;

    public ApiResult() {
        this.errorCode = -99;
        this.errorMessage = "";
        this.errorCode = -99;
        this.errorMessage = "No error message";
    }

    public ApiResult(byte unused) {
        this.errorCode = -99;
        this.errorMessage = "";
        this.errorCode = -99;
        this.errorMessage = "No error message";
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Leaves any earlier value in place; only the code and message change.
     */
    public final void setError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    /**
     * Forces errorCode to 0, which callers can test for success. errorMessage keeps its previous
     * text.
     */
    public final void setValue(T value) {
        this.value = value;
        this.errorCode = 0;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final T getValue() {
        return this.value;
    }
}
