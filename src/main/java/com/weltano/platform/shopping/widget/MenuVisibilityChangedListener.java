package com.weltano.platform.shopping.widget;

import android.view.View;

/**
 * Called only when the open or closed state flips on release.
 */
public interface MenuVisibilityChangedListener {
    /**
     * menu是否显示的监听
     *
     * @param view    菜单view
     * @param visible menu是否显示
     */
    void onMenuVisibilityChanged(View view, boolean visible);
}
