package com.weltano.platform.shopping.widget;

import android.view.View;

/**
 * Called on each menu move during a drag or a settle.
 */
public interface MenuScrollStateChangedListener {
    /**
     * menu滑动中的监听
     *
     * @param view               菜单view
     * @param scrolledX          菜单左边的水平位置
     * @param scrolledXPercentage 显示的部分menu的水平距离百分比在总距离中
     */
    void onMenuScrollChanged(View view, int scrolledX, float scrolledXPercentage);
}
