/*
 * Runs lazyLoad at most once per instance, and only after two things have happened in either
 * order: setUserVisibleHint has reported the page as visible, and onStart has run. Whichever of
 * the two comes second triggers the load.
 */
package com.dortatix.library.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dortatix.library.activity.BaseAppCompatActivity;

/**
 * 延迟加载数据的Fragment基类
 */

public abstract class BaseLazyLoadFragment extends Fragment {

    protected BaseAppCompatActivity mActivity;
    /**
     * 用户已看到界面时置为true，以便视图创建后加载数据
     */
    protected boolean isUserLoad;
    /**
     * 以确保可见时仅延迟加载一次
     */
    protected boolean isOnlyLazyLoad = true;
    /**
     * 以确保视图已经创建，以避免安全错误
     */
    protected boolean isCreate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host type leaves mActivity null.
        if (activity instanceof BaseAppCompatActivity){
            mActivity = (BaseAppCompatActivity) activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isCreate = true;
        // Once the page has been shown, this runs lazyLoad on the first start. isOnlyLazyLoad
        // guards this path.
        if (isUserLoad && isOnlyLazyLoad){
            lazyLoad();
            isOnlyLazyLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint never clears isUserLoad, so once the page has been visible it counts as
        // visible. If onStart has not run yet, the load waits for it.
        if (getUserVisibleHint()){
            isUserLoad = true;
            if (isCreate && isOnlyLazyLoad){
                lazyLoad();
                isOnlyLazyLoad = false;
            }
        }
    }
    /**
     * 此方法为延迟加载方法，默认为空，客户端应根据需要实现此方法
     */
    protected void lazyLoad(){

    }
}
