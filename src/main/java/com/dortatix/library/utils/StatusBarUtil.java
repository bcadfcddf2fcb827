/*
 * Pushes a view down by the system status bar height, read from the platform's status_bar_height
 * dimension; nothing is added when that resource is missing.
 */
package com.dortatix.library.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * 透明状态栏下,给 view 的上边距加上状态栏的高度,使其不被状态栏遮住
     */
    public static void setMargin(Activity activity, View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Adds to the current margin, so calling twice on the same view shifts it twice; the
        // view's layout params must be margin params.
        lp.topMargin += getStatusBarHeight(activity);
        view.setLayoutParams(lp);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
