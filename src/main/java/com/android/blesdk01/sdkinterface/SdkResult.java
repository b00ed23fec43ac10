package com.android.blesdk01.sdkinterface;

/**
 * 回调结果：是否成功、信息和数据
 */
public class SdkResult<T> {
    private final boolean success;
    private final String message;
    private final T data;

    public SdkResult(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
