/*
 * Outcome callbacks for the asynchronous lock operations, mostly paired with a request in
 * DoorlockBleSdkInterFace. The SdkResult type argument gives the payload each one carries.
 */
package com.android.blesdk01.sdkinterface;

import java.util.List;

public interface DoorlockBleSdkCallBack {
    /**
     * 结果回调接口
     */
    void bleConnectCallBack(SdkResult result);

    void bleDisConnectCallBack(SdkResult result);

    void unlockCallBack(SdkResult result);

    void setBleTimeCallBack(SdkResult result);

    void initDoorLockCallBack(SdkResult<String> result);

    void initKeyCallBack(SdkResult<String> result);

    void getLockCodeCallBack(SdkResult<String> result);

    void transferAuthCallBack(SdkResult<TransferAuthReport> result);

    void getBleDeviceInfoCallBack(SdkResult<BleDeviceInfo> result);

    void unbindKeyCallBack(SdkResult<String> result);

    void getUnlockLogCallBack(SdkResult<List<UnlockLog>> result);
}
