/*
 * Gives a supermarket row direct access to its ten child views and to its root. The callers fill
 * the child views themselves. The only variable is a click listener: setOnClick stores it, marks
 * bit 0x1 and asks for a rebind. executeBindings then takes the flags and clears them under the
 * object lock, and sets the stored listener on the root whenever either bit was set.
 * invalidateAll, which the constructor calls, sets bit 0x2, so the first pass runs even before any
 * listener is supplied.
 */
package com.weltano.unite.service.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatix.library.widget.StarsBar;
import com.weltano.unite.service.platform.BR;
import com.weltano.unite.service.platform.R;

/**
 * Binding of item_supermarket_main_content_supermarket, written as the data-binding compiler
 * writes it. The callers fill the views themselves; the layout's variable onClick is the root's
 * click listener.
 */
public class ItemSupermarketMainContentSupermarketBinding extends ViewDataBinding {

    /**
     * Ten ids map to slots 1 to 10, and slot 0 is the root, which mapBindings fills without an
     * entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_supermarket_pic, 1);
        sViewsWithIds.put(R.id.tv_supermarket_name, 2);
        sViewsWithIds.put(R.id.bar_supermarket_score, 3);
        sViewsWithIds.put(R.id.tv_supermarket_score, 4);
        sViewsWithIds.put(R.id.tv_supermarket_sales, 5);
        sViewsWithIds.put(R.id.tv_supermarket_min_price, 6);
        sViewsWithIds.put(R.id.tv_supermarket_deliver_price, 7);
        sViewsWithIds.put(R.id.tv_supermarket_range, 8);
        sViewsWithIds.put(R.id.tv_supermarket_deliver_time, 9);
        sViewsWithIds.put(R.id.rv_supermarket_hoot_goods, 10);
    }
    // views
    private final View mboundView0;
    public final ImageView ivSupermarketPic;
    public final TextView tvSupermarketName;
    public final StarsBar barSupermarketScore;
    public final TextView tvSupermarketScore;
    public final TextView tvSupermarketSales;
    public final TextView tvSupermarketMinPrice;
    public final TextView tvSupermarketDeliverPrice;
    public final TextView tvSupermarketRange;
    public final TextView tvSupermarketDeliverTime;
    public final RecyclerView rvSupermarketHootGoods;
    // variables
    private View.OnClickListener mOnClick;
    // dirty flag: 0x1 onClick, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSupermarketMainContentSupermarketBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 11 is the root plus the ten mapped ids; each cast below has to match the
        // type of the view in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, null, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.ivSupermarketPic = (ImageView) bindings[1];
        this.tvSupermarketName = (TextView) bindings[2];
        this.barSupermarketScore = (StarsBar) bindings[3];
        this.tvSupermarketScore = (TextView) bindings[4];
        this.tvSupermarketSales = (TextView) bindings[5];
        this.tvSupermarketMinPrice = (TextView) bindings[6];
        this.tvSupermarketDeliverPrice = (TextView) bindings[7];
        this.tvSupermarketRange = (TextView) bindings[8];
        this.tvSupermarketDeliverTime = (TextView) bindings[9];
        this.rvSupermarketHootGoods = (RecyclerView) bindings[10];
        // The root's "layout/..." tag is cleared; the binding is kept under the dataBinding tag id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The pass that follows construction sets a null listener on the root until setOnClick
        // supplies one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending onClick bit is absorbed into the
            // full-invalidate bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only onClick is accepted; any other variable id returns false.
            case BR.onClick:
                setOnClick((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    public void setOnClick(View.OnClickListener onClick) {
        this.mOnClick = onClick;
        synchronized (this) {
            // The OR keeps a full invalidate that is already pending.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The listener is not an observable, so there are no field changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags together means a setOnClick that arrives during the
            // pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener in mOnClick at the time of the pass is used, so the last setOnClick
            // before the rebind wins.
            this.mboundView0.setOnClickListener(mOnClick);
        }
    }
}
