/*
 * Pager adapter that shows one ImageView per drawable resource id in its list. Pages are created
 * when the pager asks for them and removed when the pager destroys them. Both setters return this
 * for chaining: setImageResList keeps the given list, while addImageResList appends to the current
 * one, creating an empty list first if none is set.
 */
package com.dortatix.library.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
    private List<Integer> mImageResList;

    public GalleryPagerAdapter setImageResList(List<Integer> imageResList) {
        this.mImageResList = imageResList;
        return this;
    }

    public GalleryPagerAdapter addImageResList(List<Integer> imageResList) {
        if (mImageResList == null) {
            mImageResList = new ArrayList<>();
        }
        mImageResList.addAll(imageResList);
        return this;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The drawable is loaded only to read its minimum size, so each page is added at that
        // size; a drawable whose minimum size is 200x100 px gives a 200x100 px page.
        Drawable drawable = container.getContext().getResources().getDrawable(mImageResList.get(position));
        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageResource(mImageResList.get(position));
        container.addView(imageView, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return imageView;
    }

    @Override
    public int getCount() {
        return mImageResList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so the match is a plain
        // identity check.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
