/*
 * Draws one dot per ViewPager page in a centred row, with the current page's dot opaque white and
 * the others translucent white. setViewPager registers a listener that only invalidates, and
 * onDraw reads the page count and current item again on each pass, so the pager is the only state
 * shared. Nothing is drawn until a pager with an adapter is set.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的圆点指示器: 每页一个圆点,当前页的圆点为白色,居中排成一行
 */
public class CircleIndicator extends View {
    private ViewPager mViewPager;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;

    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius is 3dp in pixels: 6 px at density 2.
        mRadius = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Takes the listener off the previous pager so that pager no longer redraws this view.
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to two dot diameters (4 * radius, 24 px at density 2) unless the parent
        // dictates otherwise.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mRadius * 4, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        int space = mRadius * 4;
        // Starts the row so it is centred: width 300, 3 dots, spacing 24 gives centres at (300 -
        // 48) / 2 = 126, 150 and 174.
        float x = (getWidth() - (count - 1) * space) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mViewPager.getCurrentItem() ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x + i * space, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
