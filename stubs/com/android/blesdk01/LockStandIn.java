/*
 * Under Robolectric it takes over each GATT connection to the device and passes connection changes
 * on to the SDK's callback. Each written request has its bytes from index 2 XOR-ed with the key
 * and is run as the command in its first byte. The answer comes back as a notification XOR-ed the
 * same way, or as that command byte followed by 1 when the command is refused.
 */
package com.android.blesdk01;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;

import java.util.*;

/**
 * Stand-in for the door lock, a device: on its BluetoothDevice under Robolectric it offers the lock's
 * service and answers each request as the head of ALock01.c says.
 */
public class LockStandIn extends BluetoothGattCallback {
    private final String lockCode;
    private String key, nextKey, boundKey;
    private long clock = System.currentTimeMillis(), validEnd;
    private int logCount;
    private final Map<String, String> codes = new HashMap<>();
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(DoorlockBleSdk.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private BluetoothGattCallback sdk;

    public LockStandIn(BluetoothDevice device, String key, String lockCode) {
        this.nextKey = key;
        this.lockCode = lockCode;
        BluetoothGattService service = new BluetoothGattService(DoorlockBleSdk.SERVICE, 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(DoorlockBleSdk.WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            this.key = nextKey;
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            // the SDK connects here and now, before the stand-in steps in between
            shadowOf(gatt).notifyConnection(device.getAddress());
            sdk = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(this);
        });
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        sdk.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] request = shadowOf(gatt).getLatestWrittenBytes(), answer;
        try {
            answer = code(run(request[0], new String(code(request, 2))).getBytes(), 0, request[0], 0);
        } catch (RuntimeException refused) {
            answer = new byte[]{request[0], 1};
        }
        notify.setValue(answer);
        sdk.onCharacteristicChanged(gatt, notify, answer);
    }

    private byte[] code(byte[] data, int from, int... head) {
        byte[] k = key.getBytes(), out = new byte[head.length + data.length - from];
        for (int i = 0; i < out.length; i++) {
            int j = i - head.length;
            out[i] = (byte) (j < 0 ? head[i] : data[from + j] ^ k[j % k.length]);
        }
        return out;
    }

    /** a command's answer data (4 gives the lock code); throws when the lock refuses it */
    private String run(int command, String text) {
        String[] data = text.split(";");
        switch (command) {
            case 1:
                clock = Long.parseLong(data[0]);
                return "";
            case 2:
                return boundKey = data[0];
            case 3:
                return "HW1.0;FW2.1;" + clock + ";" + logCount + ";90;" + validEnd / 1000 + ";" + codes.size() + ";10";
            case 5:
                nextKey = data[1];
                return lockCode;
            case 6:
                if (boundKey == null) {
                    throw new IllegalStateException("no key bound");
                }
                String unbound = boundKey;
                boundKey = null;
                return unbound;
            case 7:
                codes.put(data[0], data[1]);
                validEnd = Long.parseLong(data[3]);
                return "";
            case 8:
                if (!data[0].equals(codes.get(data[1])) || clock < Long.parseLong(data[2]) || clock > Long.parseLong(data[3])) {
                    throw new IllegalArgumentException("not opened");
                }
                logCount++;
                return data[1] + ";" + lockCode + ";" + clock;
        }
        return lockCode;
    }
}
