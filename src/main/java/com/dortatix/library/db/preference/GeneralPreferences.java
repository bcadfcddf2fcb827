/*
 * Holds sentinel values that mean no reminder (-1 as int and long, null as String) and opens the
 * app's preferences file under one fixed name.
 */
package com.dortatix.library.db.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用偏好设置
 */
public class GeneralPreferences {
    public static final int NO_REMINDER = -1;
    /**
     * 不进行提醒
     */
    public static final String NO_REMINDER_STRING = null;
    /**
     * 不进行提醒
     */
    public static final long NO_REMINDER_LONG = -1;
    /**
     * 偏好设置的名称
     */
    private static final String SHARED_PREFS_NAME = "com.shouxindao.renrenbiao_preferences";

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every caller, whatever Context it passes, gets the same private file, so all keys live
        // in one shared store.
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
