package com.weltano.platform.member.order;

import android.support.v7.widget.RecyclerView;

/**
 * One module's order list (商城、超市、外卖、服务) as OrderListFragment drives it.
 */
public abstract class OrderBase {

    public abstract RecyclerView.Adapter getAdapter();

    public abstract int getNextPage();

    /**
     * @param isDownPull true replaces the list (pull-down), false appends the page
     */
    public abstract void query(int page, boolean isDownPull);
}
