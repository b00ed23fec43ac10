/*
 * Stand-in for the lock maker's libALock01.so, which can't be had: the natives of BLEHandle that
 * DoorlockBleSdk calls. The protocol, shared with the lock stand-in LockStandIn.java: request
 * [command, version, data...], answer [command, status (0 done, else refused), data...]; the data,
 * XOR the repeated key given to init, is text: fields joined by ';', dates in ms.
 * command native: request data -> answer data
 * 1 setBleTime: date -> none
 * 2 initKey: key -> key
 * 3 getBleDeviceInfo: none -> hardware;firmware;clock;logCount;battery;validityPeriod;authCount;maxAuthCount
 * 4 getLockCode: none -> lock code
 * 5 initDoorLock: token;key -> lock code
 * 6 editDoorLock: none -> the key unbound
 * 7 transferAuth: userId;key;validBegin;validEnd -> none
 * 8 encrypt(data, 8): token;deviceId;starttime;endtime -> deviceId;lock code;clock
 */
#include <jni.h>
#include <stdlib.h>

static jbyte *key;
static jsize keyLength;
static jbyte lockVersion;

/* a request [command, version, data XOR key], or for command 0 an answer's data XOR key */
static jbyteArray code(JNIEnv *env, jint command, jbyteArray data) {
    jsize head = command ? 2 : 0, skip = 2 - head, n = data ? (*env)->GetArrayLength(env, data) - skip : 0;
    jbyte out[n + 2];
    out[0] = command;
    out[1] = lockVersion;
    if (data) (*env)->GetByteArrayRegion(env, data, skip, n, out + head);
    for (jsize i = 0; i < n && keyLength; i++) out[head + i] ^= key[i % keyLength];
    jbyteArray result = (*env)->NewByteArray(env, head + n);
    (*env)->SetByteArrayRegion(env, result, 0, head + n, out);
    return result;
}

#define NATIVE(type, name, ...) \
    JNIEXPORT type JNICALL Java_com_android_blesdk01_util_BLEHandle_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

NATIVE(void, init, jbyteArray data, jint version) {
    keyLength = (*env)->GetArrayLength(env, data);
    key = realloc(key, keyLength + 1);
    (*env)->GetByteArrayRegion(env, data, 0, keyLength, key);
    lockVersion = version;
}

#define REQUEST(name, command) NATIVE(jbyteArray, name, jbyteArray data) { return code(env, command, data); }

REQUEST(setBleTime, 1)
REQUEST(initKey, 2)
REQUEST(initDoorLock, 5)
REQUEST(editDoorLock, 6)
REQUEST(transferAuth, 7)
NATIVE(jbyteArray, getBleDeviceInfo) { return code(env, 3, NULL); }
NATIVE(jbyteArray, getLockCode) { return code(env, 4, NULL); }
NATIVE(jbyteArray, encrypt, jbyteArray data, jint command) { return code(env, command, data); }

NATIVE(jbyteArray, GetRsp, jint mode, jbyteArray data) {
    jbyte head[2];
    (*env)->GetByteArrayRegion(env, data, 0, 2, head);
    return head[0] == mode && head[1] == 0 ? code(env, 0, data) : NULL;
}
