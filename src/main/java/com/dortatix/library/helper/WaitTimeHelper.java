/*
 * Runs a 60-second countdown on a verification button. onStart disables the view and shows the
 * remaining seconds, and a runnable posted every second decrements and redraws that count. At
 * zero, or on onCancel, the original text and enabled state come back.
 */
package com.dortatix.library.helper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.TextView;

import com.dortatix.library.R;

public class WaitTimeHelper {

    private static final int ONE_MINUTE = 60;
    private static final int WAIT_TIME = 1000;
    private int mCount;
    private String mGetVerifyViewText;
    private String mWaitTimeFormat;
    private TextView mGetVerifyView;
    private Handler mHandler;

    public WaitTimeHelper(Context context, TextView getVerifyView) {
        mCount = ONE_MINUTE;
        mHandler = new Handler();
        mGetVerifyView = getVerifyView;
        // Resets restore the text the view had when this helper was built.
        mGetVerifyViewText = mGetVerifyView.getText().toString();
        Resources res = context.getResources();
        mWaitTimeFormat = res.getString(R.string.wait_time_label);
    }

    private void goOn() {
        mHandler.postDelayed(mWaitTimeRunnable, WAIT_TIME);
    }

    private void resetCountdown() {
        mCount = ONE_MINUTE;
        mGetVerifyView.setText(mGetVerifyViewText);
        mGetVerifyView.setEnabled(true);
    }

    public void onStart() {
        // A disabled view means a countdown is already running, so repeated starts never chain a
        // second runnable.
        if (mGetVerifyView.isEnabled()) {
            mGetVerifyView.setText(String.format(mWaitTimeFormat, mCount));
            mGetVerifyView.setEnabled(false);

            if (mHandler == null) {
                mHandler = new Handler();
            }
            goOn();
        }
    }

    public void onCancel() {
        resetCountdown();
        if (mHandler != null) {
            mHandler.removeCallbacks(mWaitTimeRunnable);
            mHandler = null;
        }
    }

    private Runnable mWaitTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, starting at 60, the first tick shows 59, and the sixtieth tick reaches
            // 0 and resets.
            mCount--;
            mGetVerifyView.setText(String.format(mWaitTimeFormat, mCount));
            if (mCount == 0) {
                resetCountdown();
            } else {
                goOn();
            }
        }
    };
}
