/*
 * Starts Retrofit requests through RxRetrofitCaller.Builder and answers connectivity questions
 * through ConnectivityManager. The Activity overloads show a loading dialog unless told not to,
 * while the Context overload never does. An argument typed as Activity picks the Activity
 * overload, because that overload is more specific. No path sets a cookie, so onSuccess always
 * receives null as its cookie.
 */
package com.dortatix.library.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.network.retrofit.RxRetrofitCaller;
import com.dortatix.library.network.retrofit.RxRetrofitResponse;

import rx.Observable;

public class HttpUtil {

    /**
     * 调用RxRetrofitCaller
     *
     * @param activity     显示Loading需要的
     * @param observable   传入的Observable
     * @param taskCallback
     * @param <T>
     */
    public static <T> void startRetrofitCall(final Activity activity,
                                             final Observable<RxRetrofitResponse<T>> observable,
                                             final RxRetrofitCallback<T> taskCallback) {
        // Delegates with loading enabled, so the dialog shows with the default label.
        startRetrofitCall(activity, true, observable, taskCallback);
    }

    /**
     * 调用RxRetrofitCaller
     *
     * @param activity        显示Loading需要的
     * @param loadingViewShow 是否 显示弹出框
     * @param observable      传入的Observable
     * @param taskCallback
     * @param <T>
     */
    public static <T> void startRetrofitCall(final Activity activity,
                                             final boolean loadingViewShow,
                                             final Observable<RxRetrofitResponse<T>> observable,
                                             final RxRetrofitCallback<T> taskCallback) {

        // The callback must be set before subscription(), which starts the request at once and
        // reads the loading flag and observable at that moment.
        RxRetrofitCaller.Builder<T> builder = new RxRetrofitCaller.Builder<>(activity);
        builder.setLoadingEnabled(loadingViewShow);
        builder.setObservable(observable);
        builder.setRxRetrofitCallback(taskCallback).subscription();
    }

    /**
     * 调用无loading的RxRetrofitCaller
     */
    public static <T> void startRetrofitCall(final Context context,
                                             final Observable<RxRetrofitResponse<T>> observable,
                                             final RxRetrofitCallback<T> taskCallback) {
        // Loading is forced off, so the context is needed only to read the default label and never
        // to show a dialog.
        RxRetrofitCaller.Builder<T> builder = new RxRetrofitCaller.Builder<>(context);
        builder.setLoadingEnabled(false);
        builder.setObservable(observable);
        builder.setRxRetrofitCallback(taskCallback).subscription();
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isAvailable(final Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // False for a null context or when there is no active network.
        return info != null ? info.isAvailable() : false;
    }

    /**
     * 判断当前网络是否为WIFI
     *
     * @param context
     * @return
     */
    public static boolean isWifi(final Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Checks only the active network's type, so the result is false when another type is
        // active or no network is active.
        return info != null ? info.getType() == ConnectivityManager.TYPE_WIFI : false;
    }

    /**
     * 判断当前网络是否为移动数据
     *
     * @param context
     * @return
     */
    public static boolean isMobileData(final Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null ? info.getType() == ConnectivityManager.TYPE_MOBILE : false;
    }

    /**
     * A null context yields null, which the three methods above turn into false.
     */
    private static NetworkInfo getNetworkInfo(final Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * Unlike the methods above, the context is not null-checked. This returns true if any listed
     * network is CONNECTED, not only the active one.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        // 挨个检查所有网络的连接状态
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos == null || networkInfos.length <= 0) {
            return false;
        }
        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
