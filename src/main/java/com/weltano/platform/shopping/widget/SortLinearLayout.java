/*
 * Gathers the direct children that are SortView instances into a list once inflation from XML
 * finishes, and hands that list to callers.
 */
package com.weltano.platform.shopping.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.weltano.platform.supermarket.widget.SortView;

import java.util.ArrayList;
import java.util.List;

public class SortLinearLayout extends LinearLayout {

    private List<SortView> checkDelegates = new ArrayList<>();

    public SortLinearLayout(Context context) {
        super(context);
    }

    public SortLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SortLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live list itself, so changes made by callers affect it.
     */
    public List<SortView> getCheckDelegates() {
        return checkDelegates;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Only direct children present at inflation are collected, in child order. Nested or
        // later-added SortViews are not, and a layout created from code without inflation keeps an
        // empty list.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof SortView) {
                SortView checkDelegate = (SortView) childView;
                checkDelegates.add(checkDelegate);
            }
        }
    }


}
