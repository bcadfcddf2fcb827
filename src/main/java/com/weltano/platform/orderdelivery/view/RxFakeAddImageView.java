/*
 * Image view placed by a PointF, so a property animator can move it point by point along a path.
 */
package com.weltano.platform.orderdelivery.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;

/**
 * 加入购物车时飞向购物车的图标; ObjectAnimator drives its "mPointF" property.
 */
public class RxFakeAddImageView extends AppCompatImageView {

    public RxFakeAddImageView(Context context) {
        super(context);
    }

    /**
     * setX and setY place the view at the point with its translation included.
     */
    public void setMPointF(PointF pointF) {
        setX(pointF.x);
        setY(pointF.y);
    }
}
