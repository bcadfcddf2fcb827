/*
 * Lets a caller exit only on a second back press within 2000 ms. True means this press started a
 * new window, while false means a quick repeat or a key other than back.
 */
package com.dortatix.library.helper;

import android.view.KeyEvent;

public class DoubleClickExitHelper {
    /* 间隔时间 */
    private static final int INTERVAL_MILLIS = 2000;
    private long mFirstClickTime;

    public DoubleClickExitHelper() {
    }

    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long mSecondClickTime = System.currentTimeMillis();
            if (mSecondClickTime - mFirstClickTime > INTERVAL_MILLIS) {
                mFirstClickTime = mSecondClickTime;
                /* 如果按下的时间超过了2s则不退出 */
                return true;
            }

        }
        return false;
    }
}
