/*
 * Drives a door lock over Bluetooth LE. Each public command builds a request through BLEHandle and
 * writes it to the WRITE characteristic. The lock's reply arrives as a notification on NOTIFY and
 * is passed to the matching DoorlockBleSdkCallBack method. The object is also the GATT callback
 * handed to connectGatt, so connection, discovery and notifications all come back to it.
 * bleConnect must come first, and commands work only after bleConnectCallBack reports success.
 * Only one command can be in flight, because the single pending number decides where the next
 * reply, or a local write failure, is sent.
 */
package com.android.blesdk01;

import android.bluetooth.*;
import android.content.Context;
import android.text.TextUtils;

import com.android.blesdk01.sdkinterface.*;
import com.android.blesdk01.util.BLEHandle;

import java.util.*;

public class DoorlockBleSdk extends BluetoothGattCallback implements DoorlockBleSdkInterFace {
    /**
     * Package-private so LockStandIn, in the same package, can offer the same service; all three
     * are short ids fff0 to fff2 on the Bluetooth base UUID.
     */
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    private final DoorlockBleSdkCallBack callBack;
    /**
     * Set up by bleConnect with the key and version, then used both to build every request and to
     * read every reply, so init must run before any command.
     */
    private final BLEHandle handle = new BLEHandle();
    private BluetoothGatt gatt;
    /**
     * Non-null only from a successful discovery until the next disconnect, so send and
     * onConnectionStateChange use it as the connected flag.
     */
    private BluetoothGattCharacteristic writer;
    //the command awaiting its answer
    private int pending;
    /**
     * Requests of the current transferAuth not yet written; authCount keeps their starting number
     * so progress can be computed as the queue drains.
     */
    private final LinkedList<byte[]> auths = new LinkedList<>();
    private int authCount;

    public DoorlockBleSdk(DoorlockBleSdkCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // Kept from every state change so that send and bleDisConnect act on the latest client.
        gatt = g;
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            // Readiness is reported only after discovery, not here, because the write
            // characteristic is not known yet.
            g.discoverServices();
        } else {
            g.close();
            // A null writer means discovery never completed, so the drop counts as a failed
            // connect; otherwise a live session ended, and clearing writer makes later commands
            // fail with not connected.
            if (writer == null) {
                callBack.bleConnectCallBack(new SdkResult<>(false, "connection failed", null));
            } else {
                writer = null;
                callBack.bleDisConnectCallBack(new SdkResult<>(true, "disconnected", null));
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        BluetoothGattService service = g.getService(SERVICE);
        // On failure the disconnect leads back to onConnectionStateChange with writer still null,
        // which reports connection failed.
        if (service == null || !g.setCharacteristicNotification(service.getCharacteristic(NOTIFY), true)) {
            g.disconnect();
            return;
        }
        // Set before the callback, so a command issued from inside bleConnectCallBack can already
        // be written.
        writer = service.getCharacteristic(WRITE);
        callBack.bleConnectCallBack(new SdkResult<>(true, "connected", null));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
        // Every notification is treated as the reply to the pending command; a null from GetRsp is
        // reported as refused by the lock.
        answer(handle.GetRsp(pending, characteristic.getValue()), "refused by the lock");
    }

    private void send(int mode, byte[] request) {
        // Set before the write because a failed write is reported at once through answer, which
        // routes by pending; a second send before the reply comes changes where that reply goes.
        pending = mode;
        // Short-circuits, so nothing is written when not connected; a false from setValue or
        // writeCharacteristic is reported the same way.
        if (writer == null || !writer.setValue(request) || !gatt.writeCharacteristic(writer)) {
            answer(null, "not connected");
        }
    }

    private static byte[] join(Object... fields) {
        // Example: join("token", "n3w") gives the bytes of "token;n3w"; dates are passed as epoch
        // milliseconds. A field that contains ';' would split into two on the lock's side.
        return TextUtils.join(";", fields).getBytes();
    }

    private void answer(byte[] data, String failure) {
        boolean ok = data != null;
        String message = ok ? "success" : failure;
        String text = ok ? new String(data) : null;
        // Only cases 3 and 8 read fields; since split drops trailing empty strings, a reply with
        // fewer fields than read throws out of this callback.
        String[] fields = ok ? text.split(";") : null;
        SdkResult<String> result = new SdkResult<>(ok, message, text);
        // Pending is 0 before the first command, so a notification then matches no case and is
        // dropped.
        switch (pending) {
            case 1:
                callBack.setBleTimeCallBack(new SdkResult<>(ok, message, null));
                break;
            case 2:
                callBack.initKeyCallBack(result);
                break;
            case 3:
                // Parses eight fields in order, such as "HW1.0;FW2.1;<clock millis>;1;90;<validity
                // seconds>;2;10", into BleDeviceInfo.
                BleDeviceInfo info = null;
                if (ok) {
                    info = new BleDeviceInfo();
                    info.setHardwareVersion(fields[0]);
                    info.setFirmwareVersion(fields[1]);
                    info.setClock(new Date(Long.parseLong(fields[2])));
                    info.setLogCount(Integer.parseInt(fields[3]));
                    info.setBatteryPower(Integer.parseInt(fields[4]));
                    info.setValidityPeriod(Integer.parseInt(fields[5]));
                    info.setAuthCount(Integer.parseInt(fields[6]));
                    info.setMaxAuthCount(Integer.parseInt(fields[7]));
                }
                callBack.getBleDeviceInfoCallBack(new SdkResult<>(ok, message, info));
                break;
            case 4:
                callBack.getLockCodeCallBack(result);
                break;
            case 5:
                callBack.initDoorLockCallBack(result);
                break;
            case 6:
                callBack.unbindKeyCallBack(result);
                break;
            case 7:
                TransferAuthReport report = new TransferAuthReport();
                // Computed before the next request is taken: with two users, after the first reply
                // one is left, 100*(2-1)/2 = 50, and after the second, 100.
                report.setProgres(100 * (authCount - auths.size()) / authCount);
                callBack.transferAuthCallBack(new SdkResult<>(ok, message, ok ? report : null));
                // The next request goes out only after a success; a refusal stops the transfer and
                // leaves the rest queued until the next transferAuth clears it.
                if (ok && !auths.isEmpty()) {
                    send(7, auths.poll());
                }
                break;
            case 8:
                callBack.unlockCallBack(new SdkResult<>(ok, message, null));
                // A successful open also yields a one-entry log built from the reply
                // "userId;lockId;millis", which is why its success flag can be fixed to true.
                if (ok) {
                    UnlockLog log = new UnlockLog();
                    log.setLogType(UnlockLog.LogType.BLE_KEY_OPEN);
                    log.setSuccess(true);
                    log.setUserId(fields[0]);
                    log.setLockId(fields[1]);
                    log.setActionDate(new Date(Long.parseLong(fields[2])));
                    callBack.getUnlockLogCallBack(new SdkResult<>(true, message, Collections.singletonList(log)));
                }
                break;
        }
    }

    @Override
    public void bleConnect(BluetoothDevice device, Context context, String doorLockId, String key, int version) {
        // The key and version given here hold for the whole session; clearing writer makes a
        // failed attempt report as a failed connect, not a disconnect.
        handle.init(key.getBytes(), version);
        writer = null;
        device.connectGatt(context, false, this);
    }

    @Override
    public void bleDisConnect() {
        // The resulting state change reports bleDisConnectCallBack and clears writer.
        gatt.disconnect();
    }

    @Override
    public void unlock(String token, String deviceId, Date starttime, Date endtime) {
        // The lock receives token;deviceId;start millis;end millis.
        send(8, handle.encrypt(join(token, deviceId, starttime.getTime(), endtime.getTime()), 8));
    }

    @Override
    public void setBleTime(Date date) {
        send(1, handle.setBleTime(join(date.getTime())));
    }

    @Override
    public void initDoorLock(String token, String key) {
        send(5, handle.initDoorLock(join(token, key)));
    }

    @Override
    public void initKey(String key) {
        send(2, handle.initKey(key.getBytes()));
    }

    @Override
    public void unbindKey2() {
        // Unbinding sends an empty payload.
        send(6, handle.editDoorLock(new byte[0]));
    }

    @Override
    public void getLockCode() {
        send(4, handle.getLockCode());
    }

    @Override
    public void transferAuth(ArrayList<String> UserId, ArrayList<String> key, Date validBegin, Date validEnd) {
        // Pairs UserId and key by index, so key needs at least as many entries; every user gets
        // the same validity window. All requests are built first, and only the first is written
        // here.
        auths.clear();
        for (int i = 0; i < UserId.size(); i++) {
            auths.add(handle.transferAuth(join(UserId.get(i), key.get(i), validBegin.getTime(), validEnd.getTime())));
        }
        authCount = auths.size();
        send(7, auths.poll());
    }

    @Override
    public void getBleDeviceInfo() {
        send(3, handle.getBleDeviceInfo());
    }
}
