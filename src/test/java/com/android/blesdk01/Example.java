/*
 * Wires DoorlockBleSdk to a proxy callback that turns each result into one line, in call order,
 * for DoorlockBleSdkTest to check by index. run takes one session through clock, lock code, key
 * bind and unbind, two authorisations, a good and a bad unlock, device info and a new lock key,
 * then disconnects.
 */
package com.android.blesdk01;

import android.bluetooth.*;

import com.android.blesdk01.sdkinterface.*;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Proxy;
import java.util.*;

/** The app's part, run by mvn test -Dtest=Example: it prints every result that the SDK gives. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    final List<String> results = new ArrayList<>();
    final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    /**
     * Declared before sdk and before any connect, so the device is already hooked when bleConnect
     * runs; it starts with key k3y and lock code LOCK-7.
     */
    final LockStandIn lock = new LockStandIn(device, "k3y", "LOCK-7");
    final DoorlockBleSdk sdk = new DoorlockBleSdk((DoorlockBleSdkCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{DoorlockBleSdkCallBack.class}, (proxy, method, args) -> {
                // Every callback method takes one SdkResult, and the Boolean from add is ignored
                // because those methods return void.
                SdkResult<?> result = (SdkResult<?>) args[0];
                String line = method.getName() + " " + result.success + " " + result.message + " " + new Gson().toJson(result.data);
                System.out.println(line);
                return results.add(line);
            }));
    final Date now = new Date();
    /**
     * One hour after now, the window used by both the authorisations and the unlocks.
     */
    final Date end = new Date(now.getTime() + 3600000);

    void connect(String key) {
        sdk.bleConnect(device, RuntimeEnvironment.getApplication(), "door-1", key, 1);
    }

    @Test
    public void run() {
        connect("k3y");
        sdk.setBleTime(now);
        sdk.getLockCode();
        sdk.initKey("ble-key");
        sdk.unbindKey2();
        sdk.transferAuth(new ArrayList<>(Arrays.asList("user-1", "user-2")), new ArrayList<>(Arrays.asList("code-1", "code-2")), now, end);
        sdk.unlock("code-1", "user-1", now, end);
        // user-2 was given code-2, so this unlock is refused.
        sdk.unlock("code-9", "user-2", now, end);
        sdk.getBleDeviceInfo();
        sdk.initDoorLock("token", "n3w");
        sdk.bleDisConnect();
    }
}
