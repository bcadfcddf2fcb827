/*
 * Gives GridLayoutManager items offsets so columns and rows sit spacing pixels apart, with the
 * outer edges padded too when includeEdge is set. The column comes from the adapter position
 * modulo the span count, and each column takes a share of spacing so every column gets the same
 * total offset.
 */
package com.dortatix.library.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridLayoutManager的等间距: 列与列、行与行之间相隔 spacing 像素,
 * includeEdge 为 true 时四周也留 spacing
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing;
    private boolean mIncludeEdge;

    public GridSpacingDecoration(int spacing, boolean includeEdge) {
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a GridLayoutManager works here; any other manager makes this cast throw.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (mIncludeEdge) {
            // With spacing 30 and 3 columns, left/right are 30/10, 20/20 and 10/30: each shared
            // gap sums to 30 and both edges get 30.
            outRect.left = mSpacing - column * mSpacing / spanCount;
            outRect.right = (column + 1) * mSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            outRect.left = column * mSpacing / spanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
