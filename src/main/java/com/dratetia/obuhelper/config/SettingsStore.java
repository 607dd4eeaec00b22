/*
 * Keeps one private SharedPreferences file behind a process-wide singleton. getInstance builds the
 * store from the first Context it receives, and later calls return that same store. put writes a
 * value and returns the store so calls can be chained. Every string getter ends in getString(key,
 * defVal), so a missing key gives back the default.
 */
package com.dratetia.obuhelper.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置管理器
 */
public final class SettingsStore {
    private SharedPreferences prefs;
    private SettingsStore(Context context) {
        // MODE_PRIVATE makes the file readable only by this app, and the name is fixed, so every
        // caller shares one set of keys.
        prefs = context.getSharedPreferences("dratetia", Context.MODE_PRIVATE);
    }

    private static SettingsStore instance;
    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            if (instance == null)
                instance = new SettingsStore(context);
        }
        return instance;
    }

    /**
     * 添加变量
     * @param key 变量名称
     * @param value 变量值
     * @return SettingsStore实例
     */
    public SettingsStore put(String key, Object value) {
        // Only String and Integer values are written. Any other type, or null, still commits an
        // edit that changes nothing. commit() blocks until the write finishes.
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        editor.commit();
        return this;
    }

    /**
     * 获取字符串变量，如果变量不存在，返回空字符串
     * @param key 变量名称
     * @return 字符串结果
     */
    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    /** getStringOrEmpty 的另一种调用形式 */
    public String getString(String key) {
        return getStringOrEmpty(key);
    }

    /** getStringOrEmpty 的另一种调用形式 */
    public String get(String key) {
        return getStringOrEmpty(key);
    }

    /**
     * 获取字符串变量
     * @param key 变量名称
     * @param defVal 默认值
     * @return 字符串结果
     */
    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }
}
