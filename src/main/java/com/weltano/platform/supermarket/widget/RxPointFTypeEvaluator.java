package com.weltano.platform.supermarket.widget;

import android.graphics.PointF;

/**
 * Same curve as the food module's.
 */
public class RxPointFTypeEvaluator extends com.weltano.platform.orderdelivery.view.RxPointFTypeEvaluator {

    public RxPointFTypeEvaluator(PointF control) {
        super(control);
    }
}
