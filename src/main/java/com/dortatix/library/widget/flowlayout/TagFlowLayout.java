/*
 * A FlowLayout whose children come from a TagAdapter, with at most one tag selected. setAdapter
 * links the adapter back here, rebuilds every child with a margin and a click listener that knows
 * its position, then applies the adapter's selection. Clicks update that selection through
 * setSelectedList, which calls refreshSelected.
 */
package com.dortatix.library.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局: 标签由 TagAdapter 提供,单选,点击未选中的标签选中它(取消其他的),
 * 点击已选中的标签取消选中; 选中的标签 isSelected() 为 true
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setTagFlowLayout(this);
        removeAllViews();
        // 5dp on each side, 10 px at density 2, so neighbouring tags sit 10dp apart.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            tagView.setOnClickListener(new OnTagViewClickListener(i));
            addView(tagView, lp);
        }
        refreshSelected();
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        mOnTagClickListener = l;
    }

    void refreshSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child index equals adapter position because setAdapter adds one child per item, in
            // order.
            getChildAt(i).setSelected(mTagAdapter.getSelectedList().contains(i));
        }
    }

    private class OnTagViewClickListener implements View.OnClickListener {
        private int mPosition;

        OnTagViewClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                mTagAdapter.setSelectedList();
            } else {
                mTagAdapter.setSelectedList(mPosition);
            }
            if (mOnTagClickListener != null) {
                // The listener runs after the selection has changed, and its boolean result is not
                // used.
                mOnTagClickListener.onTagClick(v, mPosition, TagFlowLayout.this);
            }
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
