/*
 * List adapter base that keeps its items in one list and reuses row views through a holder stored
 * in each row's tag. Subclasses build a holder around a newly inflated row in getViewHolder and
 * fill it in onBindViewHolder. getView calls getViewHolder only for new rows and onBindViewHolder
 * for every row. None of the list methods notify the view, so callers must call
 * notifyDataSetChanged after changing the data.
 */
package com.dortatix.library.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器的封装,使大家的适配器更加简洁
 */
abstract public class BaseListAdapter<I, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {
    protected LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getCount is zero until items are added.
     */
    private List<I> mInfoList = new ArrayList<>();

    public BaseListAdapter(Activity activity) {
        mLayoutInflater = LayoutInflater.from(activity);
    }

    protected abstract void onBindViewHolder(int position, VH viewHolder);

    protected abstract VH getViewHolder(ViewGroup parent);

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
        // Keeps the caller's list object itself, so later changes through either reference affect
        // the other.
        mInfoList = infoList;
    }

    /**
     * 移除某项Info
     *
     * @param location 对应位置
     */
    public void removeInfo(int location) {
        // For an Integer item type, removeInfo(5) resolves to this index overload rather than
        // removeInfo(I).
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
        // Removes every element equal to any element of infoList, not just the first match.
        mInfoList.removeAll(infoList);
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
        // Clears and then copies into the same list object; passing getAllInfoList() here leaves
        // the adapter empty, because the source is cleared before addAll reads it.
        clearInfoList();
        mInfoList.addAll(infoList);
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    @Override
    public I getItem(int position) {
        return mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed above
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // A new row gets its holder built and saved as the tag, so a recycled row can get it back
        // without another inflate.
        if (convertView == null) {
            holder = getViewHolder(parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            // Unchecked cast that holds only while every row passed back to this adapter was
            // created by getViewHolder.
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(position, holder);
        return convertView;
    }

    /**
     * 填充一个布局
     *
     * @param resource  转换的布局
     * @param container 所在的容器
     * @return
     */
    protected View inflate(int resource, ViewGroup container) {
        // attachToRoot is false because the ListView adds the returned row itself.
        return mLayoutInflater.inflate(resource, container, false);
    }


    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            // Rejected up front so getView never saves a holder without a row.
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

}
