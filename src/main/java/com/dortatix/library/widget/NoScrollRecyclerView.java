/*
 * A RecyclerView whose height is measured from all its children rather than capped by the parent.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 显示全部子项、自身不滚动的RecyclerView,用于嵌在ScrollView等可滚动的布局里
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, so AT_MOST imposes no
        // practical cap.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
