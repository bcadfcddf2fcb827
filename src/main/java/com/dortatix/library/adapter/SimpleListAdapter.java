/*
 * List adapter with one row layout. It inflates every row from a single layout resource and hands
 * the row, its position and its item to a bind listener supplied by the caller. The setters return
 * this for chaining. The layout id must be set before the first getView. Without a listener, rows
 * are shown without being bound.
 */
package com.dortatix.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表类型
 * onBindViewHolder需要实现
 *
 * @param <T>
 */
public class SimpleListAdapter<T> extends BaseAdapter {

    public interface OnBindViewListener<T> {
        void onBindViewHolder(int position, T item, View itemView);
    }


    /**
     * Stored in each row's tag so a recycled row gives back its view without another lookup.
     */
    static class ViewHolder {
        private View mItemView;

        ViewHolder(View itemView) {
            mItemView = itemView;
        }

        View getItemView() {
            return mItemView;
        }
    }

    private List<T> mDataList;
    private OnBindViewListener<T> mOnBindViewListener;
    private LayoutInflater mInflater;
    /**
     * Stays zero when the no-argument constructor is used, until setLayoutResId is called.
     */
    private int mLayoutResId;


    public SimpleListAdapter() {
        mDataList = new ArrayList<>();
    }

    public SimpleListAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
        mDataList = new ArrayList<>();
    }

    public SimpleListAdapter<T> addDataList(List<T> dataList) {
        // Appends to the current list without notifying; call notifyDataSetChanged afterwards.
        this.mDataList.addAll(dataList);
        return this;
    }

    public SimpleListAdapter<T> setLayoutResId(int layoutResId) {
        this.mLayoutResId = layoutResId;
        return this;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public SimpleListAdapter<T> setDataList(List<T> dataList) {
        // Keeps the caller's list object, so later changes made through that reference show up in
        // this adapter.
        this.mDataList = dataList;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the parent's context on the first getView, because no
        // constructor receives a context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Without a listener, the freshly inflated or recycled row is returned as it is.
        if (mOnBindViewListener != null) {
            mOnBindViewListener.onBindViewHolder(position, getItem(position), holder.getItemView());
        }
        return convertView;
    }

    public SimpleListAdapter<T> setOnBindViewListener(OnBindViewListener<T> onBindViewListener) {
        this.mOnBindViewListener = onBindViewListener;
        return this;
    }
}
