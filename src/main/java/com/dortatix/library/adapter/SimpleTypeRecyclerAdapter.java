/*
 * RecyclerView adapter with several row layouts, chosen by view type, where binding and clicks
 * come from callbacks instead of subclassing. Two parallel arrays map view types to layouts: the
 * type at index i of the view-type array uses the layout at index i. getItemViewType asks the
 * OnItemViewType callback. onCreateViewHolder looks that type up in the arrays. onBindViewHolder
 * calls the bind listener and, when a click listener is set, attaches one that carries the row's
 * position, item and type. The setters return this for chaining.
 */
package com.dortatix.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置内部单击事件监听
 * setOnItemClickListener
 * onBindViewHolder需要调用
 *
 * @param <T>
 */
public class SimpleTypeRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleTypeRecyclerAdapter.ViewHolder> {

    /********************************************监听接口********************************************/
    public interface OnBindTypeViewListener<T> {
        /**
         * Called on every bind with the row's position, its item, the raw item view and the type
         * it was created for.
         */
        void onBindViewHolder(int position, T item, View itemView, int viewType);
    }


    public interface OnItemClickListener<T> {
        void onClick(int position, T item, View itemView, int viewType);
    }

    /**
     * If this callback is not set, the default adapter returns type 0 for every position, so the
     * view-type array must then contain 0.
     */
    public interface OnItemViewType {
        int getItemViewType(int position);
    }

    /********************************************监听接口 end********************************************/


    /********************************************内部 ViewHolder********************************************/
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View mItemView;
        /**
         * Saved when the holder is created, so later binds and clicks can report the type without
         * asking the callback again.
         */
        private int mViewType;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.mItemView = itemView;
            this.mViewType = viewType;
        }

        View getItemView() {
            return mItemView;
        }

        int getViewType() {
            return mViewType;
        }
    }
    /********************************************内部 ViewHolder end********************************************/


    /********************************************OnViewCLickListener********************************************/
    static class OnViewCLickListener<T> implements View.OnClickListener {

        /**
         * These values are fixed when the row is bound, so a click reports the position and item
         * as they were at the last bind.
         */
        private int mPosition;
        private T mItem;
        private int mViewType;
        private OnItemClickListener<T> mOnItemClickListener;

        OnViewCLickListener(int position, T item, int viewType, OnItemClickListener<T> onItemClickListener) {
            this.mPosition = position;
            this.mItem = item;
            this.mViewType = viewType;
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(mPosition, mItem, v, mViewType);
            }
        }
    }
    /****************************************OnViewCLickListener end****************************************/

    private List<T> mDataList;
    private int[] mViewType;
    private int[] mLayoutResIds;
    private LayoutInflater mInflater;
    private OnBindTypeViewListener<T> mOnBindTypeViewListener;
    private OnItemViewType mOnItemViewType;
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * Kept as given; both arrays must have the same length and be aligned by index.
     */
    public SimpleTypeRecyclerAdapter(int[] layoutResIds, int[] viewType) {
        this.mLayoutResIds = layoutResIds;
        this.mViewType = viewType;
        this.mDataList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // Linear search by type: with types {0, 1} and layouts {A, B}, type 1 matches index 1 and
        // inflates B; a type found in neither slot returns null.
        for (int index = 0; index < mViewType.length; index++) {
            if (viewType == mViewType[index]) {
                View itemView = mInflater.inflate(mLayoutResIds[index], parent, false);
                return new ViewHolder(itemView, viewType);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding happens first and the click listener is attached after it, both with the item at
        // the same position.
        if (mOnBindTypeViewListener != null) {
            mOnBindTypeViewListener.onBindViewHolder(position, mDataList.get(position), holder.getItemView(), holder.getViewType());
        }
        if (mOnItemClickListener != null) {
            // A new listener object is made on each bind, so it captures the current position,
            // item and view type.
            holder.getItemView().setOnClickListener(new OnViewCLickListener<T>(position, mDataList.get(position), holder.getViewType(), mOnItemClickListener));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mOnItemViewType == null ?
                super.getItemViewType(position) :
                mOnItemViewType.getItemViewType(position);
    }

    public SimpleTypeRecyclerAdapter<T> setOnBindTypeViewListener(OnBindTypeViewListener<T> onBindTypeViewListener) {
        this.mOnBindTypeViewListener = onBindTypeViewListener;
        return this;
    }

    public SimpleTypeRecyclerAdapter<T> addDataList(List<T> dataList) {
        // Appends without notifying the RecyclerView; call a notify method afterwards.
        this.mDataList.addAll(dataList);
        return this;
    }

    public SimpleTypeRecyclerAdapter<T> setLayoutResIds(int[] layoutResIds) {
        this.mLayoutResIds = layoutResIds;
        return this;
    }

    public SimpleTypeRecyclerAdapter<T> setOnItemViewType(OnItemViewType onItemViewType) {
        this.mOnItemViewType = onItemViewType;
        return this;
    }

    public SimpleTypeRecyclerAdapter<T> setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    public T getItem(int position) {
        return this.mDataList.get(position);
    }

    public List<T> getDataList() {
        return this.mDataList;
    }

    public SimpleTypeRecyclerAdapter<T> setDataList(List<T> dataList) {
        // Keeps the caller's list object itself instead of copying it.
        this.mDataList = dataList;
        return this;
    }

    public void removeData(int position) {
        // Removes the item without notifying, so the caller must follow with notifyItemRemoved or
        // notifyDataSetChanged.
        this.mDataList.remove(position);
    }
}
