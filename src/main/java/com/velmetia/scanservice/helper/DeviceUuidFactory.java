/*
 * Singleton around PrefsManager that keeps one random UUID under the key UUID; getUuid returns an
 * empty string until createUuid has stored a value.
 */
package com.velmetia.scanservice.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 本设备的UUID：首次生成后保存在 PrefsManager 中
 */
public class DeviceUuidFactory {

    private static final String PREFS_UUID = "UUID";
    static byte[] lock = new byte[0];
    public static DeviceUuidFactory instance;
    private PrefsManager prefs;

    private DeviceUuidFactory(Context context) {
        prefs = PrefsManager.getInstance(context);
    }

    public static DeviceUuidFactory getInstance(Context context) {
        synchronized (lock) {
            // Only the Context from the first call is used; later calls ignore their argument.
            if (instance == null) {
                instance = new DeviceUuidFactory(context);
            }
        }
        return instance;
    }

    /**
     * 没有保存的UUID时生成一个随机UUID并保存
     */
    public void createUuid() {
        synchronized (lock) {
            // The check and the write run under one lock, so concurrent calls cannot store two
            // different UUIDs.
            if (TextUtils.isEmpty(getUuid())) {
                prefs.putString(PREFS_UUID, UUID.randomUUID().toString());
            }
        }
    }

    public String getUuid() {
        return prefs.getString(PREFS_UUID, "");
    }
}
