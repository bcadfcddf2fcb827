/*
 * Supplies one full-size ImageView per URL to a ViewPager. The adapter creates and attaches each
 * page itself, hands image loading to an optional listener and reports taps with the page
 * position. The URL list is held by reference, so its current size is the page count.
 */
package com.dortatix.library.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片轮播适配器,每页一张图片,图片由 OnInstantiateItemListener 加载
 */
public class BannerPagerAdapter extends PagerAdapter {
    private List<String> mImageUrlList;
    private OnItemClickListener mOnItemClickListener;
    private OnInstantiateItemListener mOnInstantiateItemListener;

    public BannerPagerAdapter(List<String> imageUrlList) {
        mImageUrlList = imageUrlList;
    }

    @Override
    public int getCount() {
        return mImageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so the key returned by instantiateItem is compared
        // by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; the object is the ImageView returned there.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is captured when the page is created, and the listener is read at
                    // tap time, so a listener set later still receives clicks.
                    mOnItemClickListener.onClick(v, position);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is attached before the listener runs, so the loader receives a view already in
        // the pager; without a listener the page stays blank.
        if (mOnInstantiateItemListener != null) {
            mOnInstantiateItemListener.instantiateItem(imageView, mImageUrlList.get(position));
        }
        return imageView;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnInstantiateItemListener(OnInstantiateItemListener l) {
        mOnInstantiateItemListener = l;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public interface OnInstantiateItemListener {
        void instantiateItem(ImageView imageView, String imageUrl);
    }
}
