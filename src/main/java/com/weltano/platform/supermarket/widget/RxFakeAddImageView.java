package com.weltano.platform.supermarket.widget;

import android.content.Context;

/**
 * Same flying icon as the food module's.
 */
public class RxFakeAddImageView extends com.weltano.platform.orderdelivery.view.RxFakeAddImageView {

    public RxFakeAddImageView(Context context) {
        super(context);
    }
}
