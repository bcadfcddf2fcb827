/*
 * Holds the tag data and the set of selected positions for a TagFlowLayout, which builds one view
 * per item with getView and reads the set to mark views selected. setSelectedList replaces the set
 * and, once a layout is attached, asks it to refresh.
 */
package com.dortatix.library.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的适配器,每个标签由 getView 创建
 *
 * @param <T>
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private Set<Integer> mSelectedList = new HashSet<>();
    private TagFlowLayout mTagFlowLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 设置选中的标签位置
     */
    public void setSelectedList(int... positions) {
        // Replaces rather than adds, so calling with no positions clears the selection.
        mSelectedList.clear();
        for (int position : positions) {
            mSelectedList.add(position);
        }
        if (mTagFlowLayout != null) {
            mTagFlowLayout.refreshSelected();
        }
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    Set<Integer> getSelectedList() {
        return mSelectedList;
    }

    void setTagFlowLayout(TagFlowLayout tagFlowLayout) {
        mTagFlowLayout = tagFlowLayout;
    }
}
