/*
 * Holds the values read back from a Bluetooth lock: hardware and firmware version strings, the
 * lock clock, the count of pending unlock logs, battery level, the security-code validity limit,
 * and authorized and maximum user counts. Every field is set and read only through its accessor
 * pair, with no checks. Int fields stay 0 and the others null until a setter runs. It reaches
 * callers as the SdkResult payload of getBleDeviceInfoCallBack.
 */
package com.android.blesdk01.sdkinterface;

import java.util.Date;

/**
 * 蓝牙锁返回信息
 */
public class BleDeviceInfo {
    //硬件版本
    private String hardwareVersion;
    //固件版本
    private String firmwareVersion;
    //蓝牙RTC时钟
    private Date clock;
    //未完成开锁日志数量
    private int logCount;
    //当前电池电量
    private int batteryPower;
    //唯一安全码使用截止期限
    private int validityPeriod;
    //已授权的用户个数
    private int authCount;
    //当前支持的最大用户数
    private int maxAuthCount;

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes it also changes this
     * object's clock.
     */
    public Date getClock() {
        return clock;
    }

    public int getLogCount() {
        return logCount;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    /**
     * Keeps the passed Date reference rather than a copy, so later changes to that Date show up
     * here.
     */
    public void setClock(Date clock) {
        this.clock = clock;
    }

    public void setLogCount(int logCount) {
        this.logCount = logCount;
    }

    public void setValidityPeriod(int validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public int getValidityPeriod() {
        return validityPeriod;
    }

    public void setAuthCount(int authCount) {
        this.authCount = authCount;
    }

    public int getAuthCount() {
        return authCount;
    }

    public int getMaxAuthCount() {
        return maxAuthCount;
    }

    public void setMaxAuthCount(int maxAuthCount) {
        this.maxAuthCount = maxAuthCount;
    }
}
