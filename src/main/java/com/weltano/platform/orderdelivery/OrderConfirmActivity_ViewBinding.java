/*
 * Fills the view fields of an order-confirmation screen from a layout root and routes clicks on
 * three of those views to the screen's onViewClicked handler. The constructor looks up each view
 * by id and assigns it to the target, keeping the three clickable views so unbind can later detach
 * their listeners. unbind reverses this: it clears every target field, removes the three listeners
 * and drops the target, so it can succeed only once after construction.
 */
package com.weltano.platform.orderdelivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, since the target's own field is cleared
   * before that step.
   */
  private View llTopView;

  private View btnPayView;

  private View tvNameView;

  /**
   * Each lookup throws if the id is missing from source or the view has another class, quoting the
   * description string, so a layout mismatch fails here rather than as a null later.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.order_confirm_pr_review = Utils.findRequiredViewAsType(source, R.id.order_confirm_pr_review, "field 'order_confirm_pr_review'", PullToRefreshRecyclerView.class);
    // Found as a plain View first so the same reference can be cast into the field and also
    // receive the listener.
    View view = Utils.findRequiredView(source, R.id.order_confirm_ll_top, "field 'order_confirm_ll_top' and method 'onViewClicked'");
    target.order_confirm_ll_top = Utils.castView(view, R.id.order_confirm_ll_top, "field 'order_confirm_ll_top'", LinearLayout.class);
    llTopView = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap does not call
    // onViewClicked twice; all three views share that one handler, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.order_confirm_tv_nickname = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_nickname, "field 'order_confirm_tv_nickname'", TextView.class);
    target.order_confirm_tv_mobile = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_mobile, "field 'order_confirm_tv_mobile'", TextView.class);
    target.order_confirm_tv_address = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_address, "field 'order_confirm_tv_address'", TextView.class);
    target.order_confirm_tv_summon = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_summon, "field 'order_confirm_tv_summon'", TextView.class);
    // The local view is reused for the pay button, its previous value already kept in llTopView.
    view = Utils.findRequiredView(source, R.id.order_confirm_btn_pay, "field 'order_confirm_btn_pay' and method 'onViewClicked'");
    target.order_confirm_btn_pay = Utils.castView(view, R.id.order_confirm_btn_pay, "field 'order_confirm_btn_pay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_tv_name, "field 'order_confirm_tv_name' and method 'onViewClicked'");
    target.order_confirm_tv_name = Utils.castView(view, R.id.order_confirm_tv_name, "field 'order_confirm_tv_name'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.order_confirm_tv_lunch_fee = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_lunch_fee, "field 'order_confirm_tv_lunch_fee'", TextView.class);
    target.order_confirm_tv_deliver_fee = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_deliver_fee, "field 'order_confirm_tv_deliver_fee'", TextView.class);
    target.order_confirm_tv_total = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_total, "field 'order_confirm_tv_total'", TextView.class);
    target.order_confirm_tv_achieve = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_achieve, "field 'order_confirm_tv_achieve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of dereferencing the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_confirm_pr_review = null;
    target.order_confirm_ll_top = null;
    target.order_confirm_tv_nickname = null;
    target.order_confirm_tv_mobile = null;
    target.order_confirm_tv_address = null;
    target.order_confirm_tv_summon = null;
    target.order_confirm_btn_pay = null;
    target.order_confirm_tv_name = null;
    target.order_confirm_tv_lunch_fee = null;
    target.order_confirm_tv_deliver_fee = null;
    target.order_confirm_tv_total = null;
    target.order_confirm_tv_achieve = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping it
    // reachable.
    llTopView.setOnClickListener(null);
    llTopView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;

    // Cleared last, so a later unbind call fails the null check above.
    this.target = null;
  }
}
