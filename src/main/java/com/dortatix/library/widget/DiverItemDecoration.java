/*
 * Adds a divider after every RecyclerView child. getItemOffsets reserves size pixels after each
 * item, and onDraw paints that gap in the given color. Both ask isHorizontal, so a horizontal
 * LinearLayoutManager puts the gap to the right of each child and every other layout manager puts
 * it below. The margin shortens each painted bar at both ends but leaves the reserved gap at full
 * size.
 */
package com.dortatix.library.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线: 每个子项后面留出 size 像素并画成 color 色
 * (竖直列表在子项下方,横向列表在子项右边)
 */
public class DiverItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    /**
     * 分割线两端空出的长度
     */
    private int mMargin;
    /**
     * Thickness in pixels of both the reserved gap and the painted bar.
     */
    private int mSize;

    public DiverItemDecoration(int color, int size) {
        // Zero margin, so each bar spans the child's full width or height.
        this(0, color, size);
    }

    public DiverItemDecoration(int margin, int color, int size) {
        mMargin = margin;
        mSize = size;
        mPaint.setColor(color);
    }

    /**
     * Only a LinearLayoutManager (or a subclass) set to HORIZONTAL counts as horizontal; a null or
     * other manager falls to the vertical case.
     */
    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHorizontal(parent)) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                // With margin 10, a child spanning y 0 to 100 gets a bar from y 10 to 90 in the
                // gap to its right.
                c.drawRect(child.getRight(), child.getTop() + mMargin, child.getRight() + mSize, child.getBottom() - mMargin, mPaint);
            } else {
                c.drawRect(child.getLeft() + mMargin, child.getBottom(), child.getRight() - mMargin, child.getBottom() + mSize, mPaint);
            }
        }
    }
}
