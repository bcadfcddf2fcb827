/*
 * Static helpers used across screens: starting activities and the dialer, unit and screen
 * conversions, input checks, money formatting and paging arithmetic. None of them keeps state.
 */
package com.dortatix.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * 常用工具
 */
public class Utils {

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK allows a non-Activity context, such as the application, to start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int convertDpToPixel(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel; e.g. 5dp at density 1.5 is
        // 7.5, plus 0.5 gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把各个值依次拼接成一个字符串
     */
    public static String getCombinationValue(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            // A null value is appended as the text "null".
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * 十六进制颜色(如 #FF8800)的纯色图
     */
    public static Drawable get16BandColorDrawable(String color) {
        return new ColorDrawable(Color.parseColor(color));
    }

    /**
     * 按已加载的条数算出下一页的页码(从1开始),最后一页不满 pageCount 条时说明没有下一页,返回 -1
     */
    public static int getNextPage(int count, int pageCount) {
        // e.g. with pageCount 10, 20 loaded items give page 3, 25 give -1, and 0 give page 1.
        if (count % pageCount != 0) {
            return -1;
        }
        return count / pageCount + 1;
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 15位或18位身份证号(18位的最后一位可以是X)
     */
    public static boolean isIDCardNumber(String number) {
        // Checks the shape only; no checksum digit or birth date is verified.
        return number != null && number.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * 11位手机号
     */
    public static boolean isMobile(String mobile) {
        // Any 11 digits starting with 1 pass; matches tests the whole string, so spaces or a +86
        // prefix fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 金额保留两位小数
     */
    public static String moneyNumber(double money) {
        // Locale.CHINA keeps the decimal separator as '.' whatever the device locale is.
        return String.format(Locale.CHINA, "%.2f", money);
    }

    /**
     * 按格式显示金额,如 moneyNumber("¥%.2f", 3f) 得到 ¥3.00
     */
    public static String moneyNumber(String format, Object... money) {
        for (int i = 0; i < money.length; i++) {
            // 接口的金额多为字符串,如 "12.50"
            if (money[i] instanceof String) {
                // Replaces String entries in the caller's array in place so %f can format them; a
                // non-numeric string throws NumberFormatException.
                money[i] = Double.valueOf((String) money[i]);
            }
        }
        return String.format(Locale.CHINA, format, money);
    }

    /**
     * 清空任务栈后打开 cls
     */
    public static void restartIntent(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TASK takes effect only together with NEW_TASK and removes every activity in the
        // task; finish also ends the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 给 TextView 设置一个图标, gravity 为图标所在的位置(Gravity.START/TOP/END/BOTTOM)
     */
    public static void setCompoundDrawables(Context context, int resId, TextView view, int gravity) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables draws nothing without explicit bounds, so the drawable's intrinsic
        // size is set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Gravity.START, LEFT and any unknown value fall to the default branch and place the icon
        // at the start.
        switch (gravity) {
            case Gravity.TOP:
                view.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.BOTTOM:
                view.setCompoundDrawables(null, null, null, drawable);
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                view.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                view.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    public static void startIntent(Context context, Class<?> cls) {
        // Without NEW_TASK this needs an Activity context, unlike call.
        context.startActivity(new Intent(context, cls));
    }
}
