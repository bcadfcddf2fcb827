/*
 * Pages through advertisement icons in a ViewPager. Each page is a new full-size ImageView that is
 * created in instantiateItem, filled by ImageUtil.displayDefault and removed again in destroyItem.
 * A tap reports the page position to an optional listener.
 */
package com.weltano.platform.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortatix.library.utils.ImageUtil;

import java.util.List;

public class ImageHorizontalPagerAdapter extends PagerAdapter{

	private List<MainModel.AdvertisementsModel> mPagerImageList;
    private int mSize;
    private OnItemClickListener mOnItemClickListener;

    public ImageHorizontalPagerAdapter(List<MainModel.AdvertisementsModel> pagerImageList) {
        mPagerImageList = pagerImageList;
        // The count is fixed at construction, so items added to the list later are not counted.
        mSize = pagerImageList.size();
    }

	public MainModel.AdvertisementsModel getItem(int position){
		return mPagerImageList.get(position);
	}

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(container.getContext());
        // The listener captures the position at creation, which is what a later click reports.
        imageView.setOnClickListener(new OnViewClickListener(position));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final String imageUrl = getItem(position).icon;
		ImageUtil.displayDefault(container.getContext(), imageUrl, imageView);
        return imageView;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    private class OnViewClickListener implements View.OnClickListener {
        private int mPosition;

        OnViewClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
			// Clicks made before setOnItemClickListener is called are ignored.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onClick(v, mPosition);
			}
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
