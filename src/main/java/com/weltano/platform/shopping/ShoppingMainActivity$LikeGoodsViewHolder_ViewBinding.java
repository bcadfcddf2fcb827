/*
 * Connects a ShoppingMainActivity.LikeGoodsViewHolder to a goods cell. It stores six views found
 * by id and type in the holder's fields: picture, two title lines, price, sales count and share
 * icon. unbind sets them all back to null.
 */
package com.weltano.platform.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class ShoppingMainActivity$LikeGoodsViewHolder_ViewBinding<T extends ShoppingMainActivity.LikeGoodsViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ShoppingMainActivity$LikeGoodsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivLikeGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_like_goods_pic, "field 'ivLikeGoodsPic'", ImageView.class);
        target.tvLikeGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_like_goods_name, "field 'tvLikeGoodsName'", TextView.class);
        target.tvLikeGoodsNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_like_goods_name_two, "field 'tvLikeGoodsNameTwo'", TextView.class);
        target.tvLikeGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_like_goods_price, "field 'tvLikeGoodsPrice'", TextView.class);
        // The sales-count field is read from the view with id count_view, whose name differs from
        // the field's, so renaming either side must keep this pairing.
        target.tvSaleCounts = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'tvSaleCounts'", TextView.class);
        // share must exist in the layout as an ImageView, because the activity makes it visible
        // and gives it a click listener on every bind.
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // An already-cleared binding throws here rather than nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLikeGoodsPic = null;
        target.tvLikeGoodsName = null;
        target.tvLikeGoodsNameTwo = null;
        target.tvLikeGoodsPrice = null;
        target.tvSaleCounts = null;
        target.share = null;
    }
}
