/*
 * Makes the status bar translucent on API 19 and later, where FLAG_TRANSLUCENT_STATUS exists;
 * older versions are left unchanged.
 */
package com.dortatix.library.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class ThemeUtil {

    /**
     * 透明状态栏,内容延伸到状态栏下面(需在 setContentView 之前或之后调用均可)
     */
    public static void translucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
