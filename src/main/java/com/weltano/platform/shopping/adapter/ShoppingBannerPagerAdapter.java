/*
 * PagerAdapter that builds one full-size ImageView per list element and hands it, together with
 * that element, to an optional listener that fills it. The page object is the view itself, so
 * isViewFromObject compares by identity and destroyItem only removes the view from the container.
 */
package com.weltano.platform.shopping.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播: one ImageView page per model; the listener fills each page.
 */
public class ShoppingBannerPagerAdapter<T> extends PagerAdapter {

    private List<T> mList;
    private OnInstantiateItemListener<T> mOnInstantiateItemListener;

    public ShoppingBannerPagerAdapter(List<T> list) {
        mList = list;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ShoppingBannerPagerAdapter<T> setOnInstantiateItemListener(OnInstantiateItemListener<T> l) {
        mOnInstantiateItemListener = l;
        return this;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // FIT_XY stretches the image to the whole page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Without a listener the page is added but stays an empty ImageView.
        if (mOnInstantiateItemListener != null) {
            mOnInstantiateItemListener.instantiateItem(imageView, mList.get(position));
        }
        return imageView;
    }

    public interface OnInstantiateItemListener<T> {
        void instantiateItem(ImageView imageView, T model);
    }
}
