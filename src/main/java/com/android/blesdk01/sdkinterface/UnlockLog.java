/*
 * One log entry for a lock operation: whether it succeeded, which kind of actor did it, the return
 * code and message, the user and lock ids, and the time. Fields are filled only through setters
 * and stay null until set. Lists of these reach callers through getUnlockLogCallBack.
 */
package com.android.blesdk01.sdkinterface;

import java.util.Date;

public class UnlockLog {
    // 标示是否成功
    private Boolean isSuccess;
    // 日志类型
    private LogType logType;
    //返回通信码
    private String retVal;
    //返回信息
    private String retMsg;
    //用户ID
    private String userId;
    //锁ID
    private String lockId;
    //操作时间
    private Date actionDate;

    /**
     * isSuccess is a Boolean object, so this returns null when no result was set, and unboxing
     * that into a boolean throws NullPointerException.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        this.isSuccess = success;
    }

    public enum LogType {

        BLE_MODULE("蓝牙模块"),
        BLE_KEY_OPEN("蓝牙钥匙"),
        /**
         * BLE_KEY_OPEN and BLE_KEY_CLOSE share one label, so getValue cannot tell them apart;
         * compare the constants instead.
         */
        BLE_KEY_CLOSE("蓝牙钥匙"),
        KEY("机械钥匙"),
        FSU("FSU"),
        BUTTON("按钮");

        private final String value;

        LogType(String s) {
            this.value = s;

        }

        public String getValue() {
            return this.value;
        }
    }

    public void setLogType(LogType logType) {
        this.logType = logType;
    }

    public LogType getLogType() {
        return logType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setRetVal(String retVal) {
        this.retVal = retVal;
    }

    public String getRetVal() {
        return retVal;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
