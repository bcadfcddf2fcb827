package com.weltano.platform.orderdelivery.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 抛物线: a quadratic Bezier curve from the start to the end point through the control point.
 */
public class RxPointFTypeEvaluator implements TypeEvaluator<PointF> {
    private PointF control;

    public RxPointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float rest = 1 - fraction;
        PointF point = new PointF();
        point.x = rest * rest * startValue.x + 2 * fraction * rest * control.x + fraction * fraction * endValue.x;
        point.y = rest * rest * startValue.y + 2 * fraction * rest * control.y + fraction * fraction * endValue.y;
        return point;
    }
}
