/*
 * Carries one callback outcome: a success flag, a message and optional data, which DoorlockBleSdk
 * leaves null on every failure.
 */
package com.android.blesdk01.sdkinterface;

public class SdkResult<T> {
    public final boolean success;
    public final String message;
    public final T data;

    public SdkResult(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }
}
