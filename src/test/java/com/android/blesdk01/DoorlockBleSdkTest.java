/*
 * Checks DoorlockBleSdk end to end against LockStandIn through the callback lines that Example
 * records. The @Before step connects with k3y and sets the clock, so results 0 and 1 are always
 * those two replies, and each test reads its own lines from index 2 on.
 */
package com.android.blesdk01;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.util.*;

public class DoorlockBleSdkTest extends Example {
    @Before
    public void connect() {
        connect("k3y");
        sdk.setBleTime(now);
    }

    private void assertResults(int from, String... expected) {
        // Gson writes double quotes, which are swapped for single ones so expected JSON needs no
        // escaping; too few results makes subList throw instead of failing the assertion.
        assertEquals(Arrays.asList(expected).toString(), results.subList(from, from + expected.length).toString().replace('"', '\''));
    }

    @Test
    public void connectsAndDisconnects() {
        sdk.bleDisConnect();
        // The disconnect cleared the writer, so this fails locally with not connected and never
        // reaches the lock.
        sdk.getLockCode();
        assertResults(0, "bleConnectCallBack true connected null", "setBleTimeCallBack true success null",
                "bleDisConnectCallBack true disconnected null", "getLockCodeCallBack false not connected null");
    }

    @Test
    public void initDoorLockGivesTheLockItsKeyFromTheNextConnection() {
        // The lock takes n3w for its next connection but answers this one with the old key.
        // Reconnecting with k3y still reports connected, since connecting never checks the key,
        // yet the clock request is refused; only the connect with n3w gets answers again.
        sdk.initDoorLock("token", "n3w");
        connect("k3y");
        sdk.setBleTime(now);
        connect("n3w");
        sdk.getLockCode();
        assertResults(2, "initDoorLockCallBack true success 'LOCK-7'", "bleConnectCallBack true connected null",
                "setBleTimeCallBack false refused by the lock null", "bleConnectCallBack true connected null", "getLockCodeCallBack true success 'LOCK-7'");
    }

    @Test
    public void bindsAKeyAndUnbindsItOnce() {
        sdk.initKey("ble-key");
        sdk.unbindKey2();
        // Refused because the first unbind already removed the bound key.
        sdk.unbindKey2();
        assertResults(2, "initKeyCallBack true success 'ble-key'", "unbindKeyCallBack true success 'ble-key'", "unbindKeyCallBack false refused by the lock null");
    }

    /** the example: its users unlock with their codes, and each open is logged */
    @Override
    @Test
    public void run() {
        // @Before fills results 0 and 1, and Example's connect, clock, lock code, key bind and
        // unbind fill 2 to 6, so the two transfer reports start at 7.
        super.run();
        String clock = new Gson().toJson(now).replace('"', '\'');
        // The log date and device clock both equal now, set by setBleTime. logCount is 1 because
        // the code-9 unlock is refused, and validityPeriod is end in whole seconds.
        assertResults(7, "transferAuthCallBack true success {'progress':50}", "transferAuthCallBack true success {'progress':100}", "unlockCallBack true success null",
                "getUnlockLogCallBack true success [{'isSuccess':true,'logType':'BLE_KEY_OPEN','userId':'user-1','lockId':'LOCK-7','actionDate':" + clock + "}]",
                "unlockCallBack false refused by the lock null", "getBleDeviceInfoCallBack true success {'hardwareVersion':'HW1.0','firmwareVersion':'FW2.1','clock':"
                        + clock + ",'logCount':1,'batteryPower':90,'validityPeriod':" + end.getTime() / 1000 + ",'authCount':2,'maxAuthCount':10}");
    }
}
