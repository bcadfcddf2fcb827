/*
 * Keeps one process-wide map from caller-chosen tags to RxJava Disposables so that a subscription
 * can be disposed later by its tag. add registers a disposable under a tag and replaces any
 * earlier entry without disposing it. cancel disposes the entry if needed and then drops it, while
 * remove drops it without disposing. isDisposed reports true for any tag that is not in the map.
 */
package com.weltano.platform.shopping.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class RxHelper {

    /**
     * Double-checked locking in getInstance relies on volatile, so other threads see a fully
     * constructed instance.
     */
    private static volatile RxHelper mInstance;
    private ArrayMap<Object, Disposable> mMaps = new ArrayMap<>();

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxHelper() {
    }

    public static RxHelper getInstance() {
        if (mInstance == null) {
            synchronized (RxHelper.class) {
                if (mInstance == null) {
                    mInstance = new RxHelper();
                }
            }
        }
        return mInstance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void add(Object tag, Disposable disposable) {
        mMaps.put(tag, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void remove(Object tag) {
        if (!mMaps.isEmpty()) {
            mMaps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void cancel(Object tag) {
        if (mMaps.isEmpty()) {
            return;
        }
        if (mMaps.get(tag) == null) {
            return;
        }
        if (!mMaps.get(tag).isDisposed()) {
            mMaps.get(tag).dispose();
        }

        mMaps.remove(tag);
    }

    public boolean isDisposed(Object tag) {
        if (mMaps.isEmpty()) {
            return true;
        }

        if (mMaps.get(tag) == null) {
            return true;
        }

        return mMaps.get(tag).isDisposed();
    }
}
