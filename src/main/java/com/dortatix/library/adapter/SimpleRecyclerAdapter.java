package com.dortatix.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView单一布局类型
 * onBindViewHolder需要实现
 * <br>
 * setDataList/setOnBindViewListener 的元素类型可以比 T 更具体, 返回的就是按这个类型的适配器,
 * 这样 new SimpleRecyclerAdapter<>(resId).setDataList(list).setOnBindViewListener(...) 也能链式调用
 *
 * @param <T>
 */
public class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {

    /**
     * Called on every bind with the item and the row view.
     */
    public interface OnBindViewListener<T> {
        void onBindViewHolder(int position, T item, View itemView);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private List<T> mDataList;
    private OnBindViewListener<T> mOnBindViewListener;
    private int mLayoutResId;

    /**
     * Leaves the layout id as 0; setLayoutResId must be called before the first bind.
     */
    public SimpleRecyclerAdapter() {
        mDataList = new ArrayList<>();
    }

    public SimpleRecyclerAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
        mDataList = new ArrayList<>();
    }

    public SimpleRecyclerAdapter<T> setLayoutResId(int layoutResId) {
        this.mLayoutResId = layoutResId;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mOnBindViewListener != null) {
            mOnBindViewListener.onBindViewHolder(position, mDataList.get(position), holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @SuppressWarnings("unchecked")
    public <E extends T> SimpleRecyclerAdapter<E> setDataList(List<E> dataList) {
        // Keeps the caller's list itself rather than a copy.
        this.mDataList = (List<T>) dataList;
        return (SimpleRecyclerAdapter<E>) this;
    }

    public SimpleRecyclerAdapter<T> addDataList(List<T> dataList) {
        this.mDataList.addAll(dataList);
        return this;
    }

    /**
     * Empties the list on screen too: the callers clear it (e.g. when a filter has no data) without
     * notifying the adapter themselves.
     */
    public void clearDataList() {
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public <E extends T> SimpleRecyclerAdapter<E> setOnBindViewListener(OnBindViewListener<E> onBindViewListener) {
        this.mOnBindViewListener = (OnBindViewListener<T>) onBindViewListener;
        return (SimpleRecyclerAdapter<E>) this;
    }
}
