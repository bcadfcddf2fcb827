/*
 * Keeps a goods row's three views in step with one GoodsBean through a set of dirty bits. The
 * views are found once, by id, in the constructor. setData stores the bean and sets bit 0x1, and
 * invalidateAll sets bit 0x2; both then ask for a rebind. executeBindings reads and clears the
 * bits under the object lock, and if either bit was set it writes the picture, name and price from
 * the current bean. Changing a field of the bean after setData does not refresh the views, because
 * no field is observed.
 */
package com.weltano.unite.service.platform.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltano.platform.supermarket.bean.SuperMarketList.ListBean.GoodsBean;
import com.weltano.unite.service.platform.BR;
import com.weltano.unite.service.platform.R;

/**
 * Binding of item_supermarket_main_content_goods, written as the data-binding compiler writes it.
 * The layout's variable data (GoodsBean) fills the picture through GoodsBean's imageUrl adapter,
 * and the name and price texts.
 */
public class ItemSupermarketMainContentGoodsBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 3 are listed
     * here, and slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_supermarket_goods_pic, 1);
        sViewsWithIds.put(R.id.tv_supermarket_goods_name, 2);
        sViewsWithIds.put(R.id.tv_supermarket_goods_price, 3);
    }
    // views
    public final ImageView ivSupermarketGoodsPic;
    public final TextView tvSupermarketGoodsName;
    public final TextView tvSupermarketGoodsPrice;
    // variables
    private GoodsBean mData;
    // dirty flag: 0x1 data, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSupermarketMainContentGoodsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 4 covers the root plus the three ids in sViewsWithIds, so bindings[1..3]
        // hold the views in the order they were listed.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.ivSupermarketGoodsPic = (ImageView) bindings[1];
        this.tvSupermarketGoodsName = (TextView) bindings[2];
        this.tvSupermarketGoodsPrice = (TextView) bindings[3];
        // The root's "layout/..." tag is cleared; the binding is kept under the dataBinding tag id.
        root.setTag(null);
        setRootTag(root);
        // The first pass is scheduled even before any setData, so the views are written once with
        // null data: empty texts and a null picture.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any bits that were pending collapse into the single
            // "everything" bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that executeBindings uses to clear them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only the data variable is handled. Any other id returns false, which tells the
            // caller that this layout has no such variable.
            case BR.data:
                setData((GoodsBean) variable);
                return true;
        }
        return false;
    }

    public void setData(GoodsBean data) {
        this.mData = data;
        synchronized (this) {
            // The OR keeps an invalidate bit that is already pending instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This returns false because nothing is registered for field observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A setData that comes in while
            // the views are being written sets new bits and so causes another pass, and its change
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits, so either a new bean or a full invalidate rewrites all three
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            GoodsBean data = mData;
            String dataPic = null;
            String dataName = null;
            String dataPrice = null;
            if (data != null) {
                dataPic = data.pic;
                dataName = data.name;
                // The price is appended to the currency sign in its string form; for example, a
                // price of 12.5 shows as ￥12.5.
                dataPrice = "￥" + data.price;
            }
            // This runs with a null picture when there is no bean, so the image is reset as well.
            GoodsBean.beautyImage(this.ivSupermarketGoodsPic, dataPic);
            this.tvSupermarketGoodsName.setText(dataName);
            this.tvSupermarketGoodsPrice.setText(dataPrice);
        }
    }
}
