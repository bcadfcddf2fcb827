/*
 * Repeats a callback on the main thread every interval milliseconds: start clears any pending
 * tick, reports onStart, then posts a runnable that fires onBuzz and reposts itself until stop
 * removes it.
 */
package com.dortatix.library.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时器: start 后每隔 interval 毫秒在主线程回调一次 onBuzz,直到 stop
 */
public class SimpleTimer {
    private long mInterval;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTimerBuzzListener mOnTimerBuzzListener;

    private Runnable mBuzzRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOnTimerBuzzListener != null) {
                mOnTimerBuzzListener.onBuzz();
            }
            // Reposting itself is what makes the timer repeat; stop breaks the chain by removing
            // this pending post.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public SimpleTimer(long interval) {
        mInterval = interval;
    }

    public void setOnTimerBuzzListener(OnTimerBuzzListener l) {
        mOnTimerBuzzListener = l;
    }

    /**
     * 已在运行时重新开始计时
     */
    public void start() {
        stop();
        if (mOnTimerBuzzListener != null) {
            mOnTimerBuzzListener.onStart();
        }
        // The first onBuzz arrives one full interval after start, not at once.
        mHandler.postDelayed(mBuzzRunnable, mInterval);
    }

    public void stop() {
        mHandler.removeCallbacks(mBuzzRunnable);
    }

    public interface OnTimerBuzzListener {
        void onStart();

        void onBuzz();
    }
}
