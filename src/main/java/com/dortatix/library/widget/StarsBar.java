/*
 * A RatingBar that listens to its own rating changes and passes every new rating to one optional
 * OnStarChangeListener.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 星级评分条,可拖动时用户可以改分数
 */
public class StarsBar extends RatingBar implements RatingBar.OnRatingBarChangeListener {
    private OnStarChangeListener mOnStarChangeListener;

    public StarsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRatingBarChangeListener(this);
    }

    public void setCanDrag(boolean canDrag) {
        // Dragging is possible exactly when the bar is not an indicator.
        setIsIndicator(!canDrag);
    }

    public void setOnStarChangeListener(OnStarChangeListener l) {
        mOnStarChangeListener = l;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is ignored, so ratings set from code also reach the listener.
        if (mOnStarChangeListener != null) {
            mOnStarChangeListener.onStarChange(rating);
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
