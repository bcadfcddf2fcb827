/*
 * Connects a ShoppingMainActivity.SecondKillGoodsViewHolder to a cell of the horizontal goods
 * strip. It finds the picture, name, price and now-price views by id and type, and unbind returns
 * the holder with those four fields nulled.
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

public class ShoppingMainActivity$SecondKillGoodsViewHolder_ViewBinding<T extends ShoppingMainActivity.SecondKillGoodsViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ShoppingMainActivity$SecondKillGoodsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvSecondKillGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_second_kill_goods_pic, "field 'mIvSecondKillGoodsPic'", ImageView.class);
        target.mTvSecondKillGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_goods_name, "field 'mTvSecondKillGoodsName'", TextView.class);
        // setModel later adds a strike-through paint flag to this price view, while the now-price
        // view below keeps normal paint.
        target.mTvSecondKillGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_goods_price, "field 'mTvSecondKillGoodsPrice'", TextView.class);
        target.mTvSecondKillGoodsNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_second_kill_goods_now_price, "field 'mTvSecondKillGoodsNowPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first means unbind can succeed only once per binding; later calls
        // throw IllegalStateException without touching the holder.
        this.target = null;

        target.mIvSecondKillGoodsPic = null;
        target.mTvSecondKillGoodsName = null;
        target.mTvSecondKillGoodsPrice = null;
        target.mTvSecondKillGoodsNowPrice = null;
    }
}
