/*
 * Requests an Android app sends to a Bluetooth door lock. Every method returns void, and
 * bleConnect is documented as asynchronous, so outcomes come back through the matching
 * DoorlockBleSdkCallBack methods. bleConnect takes the device, context, lock id, key and a version
 * number.
 */
package com.android.blesdk01.sdkinterface;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

public interface DoorlockBleSdkInterFace {
    /**
     * 连接蓝牙，异步接口
     */
    void bleConnect(BluetoothDevice device, Context context, String doorLockId, String key,int version);

    void bleDisConnect();

    /**
     * Takes a start and an end Date, which bound the window the unlock request applies to.
     */
    void unlock(String token, String deviceId, Date starttime, Date endtime);

    /**
     * 设置蓝牙锁时钟
     */
    void setBleTime(Date date);

    /**
     * 初始化蓝牙设备
     *
     * @param token
     * @param key
     */
    void initDoorLock(String token, String key);

    /**
     * 初始化蓝牙钥匙
     */
    void initKey(String key);

    /**
     * 取消绑定蓝牙钥匙
     */
    void unbindKey2();

    /**
     * 获取锁体信息
     */
    void getLockCode();

    /**
     * 分发安全码
     *
     * @param UserId,列表
     */
    void transferAuth(ArrayList<String> UserId, ArrayList<String> key, Date validBegin, Date validEnd);

    /**
     * 获取蓝牙设备信息
     */
    void getBleDeviceInfo();
}
