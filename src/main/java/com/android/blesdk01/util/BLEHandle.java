/*
 * Java bridge to the native library ALock01, loaded once when the class initializes. Each method
 * hands byte arrays or codes to native code, and most return bytes produced there.
 */
package com.android.blesdk01.util;

public class BLEHandle {
    static {
        // If the library is missing, the first use of the class throws UnsatisfiedLinkError, and
        // later uses throw NoClassDefFoundError.
        System.loadLibrary("ALock01");
    }

    public native void init(byte[] data, int version);

    public native byte[] setBleTime(byte[] data);

    //开门协商码
    public native byte[] initKey(byte[] data);

    //协商码响应
    public native byte[] GetRsp(int mode, byte[] data);

    //获取设备信息
    public native byte[] getBleDeviceInfo();

    //获取锁体信息
    public native byte[] getLockCode();

    //初始化门锁
    public native byte[] initDoorLock(byte[] data);

    //编辑门锁
    public native byte[] editDoorLock(byte[] data);

    //编码分配
    public native byte[] transferAuth(byte[] data);

    public native byte[] transferAuth2(byte[] data);

    //加密
    public native byte[] encrypt(byte[] data, int code);
}
