/*
 * Binds the StoreViewHolder's store-row views by resource id and wires the store-name text to the
 * holder's onViewClicked handler. The constructor sets seven fields and one click listener. unbind
 * nulls those fields, removes the listener and drops the target, and it throws if called a second
 * time.
 */
package com.weltano.platform.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class ShoppingCartFragment$StoreViewHolder_ViewBinding<T extends ShoppingCartFragment.StoreViewHolder> implements Unbinder {
  protected T target;

  /**
   * Keeps the store-name view so unbind can detach the click listener set on it.
   */
  private View view2131297489;

  @UiThread
  public ShoppingCartFragment$StoreViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.cartStoreCheck = Utils.findRequiredViewAsType(source, R.id.cart_store_check, "field 'cartStoreCheck'", CheckBox.class);
    View view;
    // Looked up once as a plain View so the same instance is both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_cart_store_name, "field 'tvCartStoreName' and method 'onViewClicked'");
    target.tvCartStoreName = Utils.castView(view, R.id.tv_cart_store_name, "field 'tvCartStoreName'", TextView.class);
    view2131297489 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one press reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'goodsRecyclerView'", NoScrollRecyclerView.class);
    target.cartStoreLayout = Utils.findRequiredViewAsType(source, R.id.cart_store_layout, "field 'cartStoreLayout'", LinearLayout.class);
    target.lunchFee = Utils.findRequiredViewAsType(source, R.id.lunch_fee, "field 'lunchFee'", TextView.class);
    target.minPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'minPrice'", TextView.class);
    target.feeLayout = Utils.findRequiredViewAsType(source, R.id.fee_layout, "field 'feeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cartStoreCheck = null;
    target.tvCartStoreName = null;
    target.goodsRecyclerView = null;
    target.cartStoreLayout = null;
    target.lunchFee = null;
    target.minPrice = null;
    target.feeLayout = null;

    // Removing the listener releases the anonymous class, which holds a reference to the target.
    view2131297489.setOnClickListener(null);
    view2131297489 = null;

    this.target = null;
  }
}
