package com.dortatix.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatix.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器的封装,使大家的适配器更加简洁
 * <br>
 * 请注意：基类已经默认将Item的Click事件进行了处理
 * <br>
 * 只需要获取当前Item索引
 * int position = (int) v.getTag(R.id.base_adapter_key_position);
 * <br>
 * 重写 {@link #onBindItemClickListener}
 */
abstract public class BaseRecyclerAdapter<I, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Items start empty; the add, set and remove methods do not notify the RecyclerView.
     */
    private List<I> mInfoList = new ArrayList<>();

    protected abstract void onBindViewHolder(final int position, T holder);

    protected abstract T getViewHolder(ViewGroup parent, int viewType);


    /**
     * 增加一个子项
     *
     * @param info
     */
    public void addInfo(I info) {
        mInfoList.add(info);
    }

    /**
     * 增加一个子项,并说明位置
     *
     * @param location 对应位置
     * @param info
     */
    public void addInfo(int location, I info) {
        mInfoList.add(location, info);
    }

    /**
     * 增加一组子项
     *
     * @param infoList 一组子项
     */
    public void addInfoList(List<I> infoList) {
        mInfoList.addAll(infoList);
    }

    /**
     * 增加一组子项,并说明位置
     *
     * @param location 对应位置
     * @param infoList 一组子项
     */
    public void addInfoList(int location, List<I> infoList) {
        mInfoList.addAll(location, infoList);
    }

    /**
     * 设置一Info项
     *
     * @param location 对应位置
     * @param info     对应子项
     */
    public void setInfo(int location, I info) {
        mInfoList.set(location, info);
    }

    /**
     * 设置一组列表
     *
     * @param infoList
     */
    public void setAllList(List<I> infoList) {
        // Keeps the caller's list itself; clearInfoList or replaceInfoList then also empty or
        // change that list.
        mInfoList = infoList;
    }

    /**
     * 移除某项Info
     *
     * @param location 对应位置
     */
    public void removeInfo(int location) {
        mInfoList.remove(location);
    }

    /**
     * 移除某项Info对象
     *
     * @param info 某项对象
     */
    public void removeInfo(I info) {
        mInfoList.remove(info);
    }

    /**
     * 移除一组Info项
     *
     * @param infoList 一组子项
     */
    public void removeInfoList(List<I> infoList) {
        mInfoList.removeAll(infoList);
    }

    /**
     * 获取对应位置的info
     *
     * @return
     */
    public I getItem(int position) {
        return mInfoList.get(position);
    }

    /**
     * 获取全部info项
     *
     * @return
     */
    public List<I> getAllInfoList() {
        return mInfoList;
    }

    /**
     * 清除全部子项
     */
    public void clearInfoList() {
        mInfoList.clear();
    }

    /**
     * 替换掉所有列表中的子项
     *
     * @param infoList 一组子项
     */
    public void replaceInfoList(List<I> infoList) {
        clearInfoList();
        mInfoList.addAll(infoList);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        // Runs before the subclass bind, so a click listener set on itemView in
        // onBindViewHolder(position, holder) replaces mItemClick.
        bindListener(holder.itemView, position);
        onBindViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * One listener shared by all rows; the row's position comes from its tag.
     */
    private View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is the position from the last bind, so after inserts or removals it is stale
            // until the row is bound again.
            int position = (int) v.getTag(R.id.base_adapter_key_position);
            onBindItemClickListener(v, position);
        }
    };

    /**
     * position
     */
    protected void bindListener(View view, int position) {
        view.setOnClickListener(mItemClick);
        // Stored again on every bind, so recycled views get their new position.
        view.setTag(R.id.base_adapter_key_position, position);
    }

    /**
     * 点击事件被重写后调用
     *
     * @param view
     */
    protected void onBindItemClickListener(View view, int position) {
    }


    /**
     * 填充一个布局
     *
     * @param container 父布局
     * @param resId     布局资源
     * @return
     */
    public View inflate(int resId, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(resId, container, false);
    }
}
