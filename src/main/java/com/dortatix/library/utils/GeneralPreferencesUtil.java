/*
 * String get, set and clear helpers over the single SharedPreferences that GeneralPreferences
 * returns; writes use apply, so memory updates at once and the disk write happens later without
 * reporting success or failure.
 */
package com.dortatix.library.utils;

import android.content.Context;

import com.dortatix.library.db.preference.GeneralPreferences;

/**
 * 通用偏好设置的读写,都存在 GeneralPreferences 那一个文件里
 */
public class GeneralPreferencesUtil {

    public static void setSharedPreference(Context context, String key, String value) {
        GeneralPreferences.getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreference(Context context, String key, String defValue) {
        return GeneralPreferences.getSharedPreferences(context).getString(key, defValue);
    }

    /**
     * 清空全部偏好设置(退出登录时用)
     */
    public static void clear(Context context) {
        GeneralPreferences.getSharedPreferences(context).edit().clear().apply();
    }
}
