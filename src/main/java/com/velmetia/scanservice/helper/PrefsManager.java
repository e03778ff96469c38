/*
 * A process-wide singleton over one SharedPreferences file opened with MODE_MULTI_PROCESS. A
 * single Editor is created up front and reused by every write. A static lock guards instance
 * creation, both writes and getBoolean. getString reads without the lock and returns the caller's
 * default if the read throws.
 */
package com.velmetia.scanservice.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 创建SharedPreferences工具类
 */
public class PrefsManager {

    /**
     * A zero-length array used only as a monitor for synchronized blocks.
     */
    static byte[] lock = new byte[0];
    private SharedPreferences.Editor editor;
    public static PrefsManager instance;
    private SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences(".sharedXml", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    /**
     * 获取prefs实例
     */
    public static PrefsManager getInstance(Context context) {
        synchronized (lock) {
            // Only the first caller's Context opens the file; later getInstance calls ignore their
            // argument.
            if (instance == null) {
                instance = new PrefsManager(context);
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        synchronized (lock) {
            editor.putString(key, value);
            editor.commit();
            editor.apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        synchronized (lock) {
            editor.putBoolean(key, value);
            editor.commit();
            editor.apply();
        }
    }

    public String getString(String key, String value) {
        String string = value;
        try {
            // Any exception, such as a ClassCastException when the key holds a non-String value,
            // is logged and the passed default is returned.
            string = prefs.getString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public boolean getBoolean(String key, boolean value) {
        synchronized (lock) {
            return prefs.getBoolean(key, value);

        }
    }
}
