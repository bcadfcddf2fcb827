/*
 * Shows one row of an order's item details: each constructor inflates the same row layout into
 * this RelativeLayout and keeps its four text views, title, description, second description and
 * other description. Callers fill the row by getting those views through the getters and setting
 * their text directly, since the class holds no data itself.
 */
package com.weltano.platform.member.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weltano.unite.service.platform.R;

/**
 * 商品明细Item
 */

public class OrderItemLayout extends RelativeLayout {
    private TextView mTitle;
    private TextView mDescription;
    private TextView mDescriptionTwo;
    private TextView mDescriptionOther;

    public OrderItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    public OrderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getDescription() {
        return mDescription;
    }

    public TextView getDescriptionTwo(){
        return mDescriptionTwo;
    }

    public TextView getDescriptionOther(){
        return mDescriptionOther;
    }

    /**
     * Every constructor ends here, so the views are ready as soon as the layout is built. The row
     * is inflated with attachToRoot false and then added by hand, so it sits as this layout's
     * single child. The four lookups search only that row, so any id missing from it leaves its
     * field null.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_info, this, false);
        this.addView(view);

        mTitle = ButterKnife.findById(view, R.id.title);
        mDescription = ButterKnife.findById(view, R.id.description);
        mDescriptionTwo = ButterKnife.findById(view,R.id.description_two);

        mDescriptionOther = ButterKnife.findById(view,R.id.other_description);
    }
}
