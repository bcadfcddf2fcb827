/*
 * Looks up RechargeActivity's amount field, its two check marks and its limit layout in the given
 * view tree, and writes them into the activity's fields. It also routes taps on the two pay panels
 * and the pay button to the activity. The constructor does all the binding at once, and unbind
 * reverses it.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds RechargeActivity. The two pay panels call onViewClicked(View); the pay button calls
 * onViewClicked().
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * The listeners below reach the activity through the captured constructor parameter, not through
   * this field.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners; none of them is
   * written into the activity.
   */
  private View viewAliPayPanel;

  private View viewWxPayPanel;

  private View viewPayBtn;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing from source or has another type.
    target.mAmountEditView = Utils.findRequiredViewAsType(source, R.id.amount_edit_view, "field 'mAmountEditView'", AppCompatEditText.class);
    target.mAliPayCheckedView = Utils.findRequiredViewAsType(source, R.id.ali_pay_checked_view, "field 'mAliPayCheckedView'", AppCompatImageView.class);
    target.mWxPayCheckedView = Utils.findRequiredViewAsType(source, R.id.wx_pay_checked_view, "field 'mWxPayCheckedView'", AppCompatImageView.class);
    // The field mLayout is bound to the view with id alipay_limit_layout, so a rename of either
    // side must keep the pair.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.alipay_limit_layout, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ali_pay_panel, "method 'onViewClicked'");
    viewAliPayPanel = view;
    // Both panels call the same onViewClicked(View) and pass the tapped view, which is what lets
    // the activity tell the two panels apart. The debouncing listener drops a repeat tap that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_panel, "method 'onViewClicked'");
    viewWxPayPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payBtn, "method 'onViewClicked'");
    viewPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The pay button uses the no-argument overload, so it never sees which view was tapped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The four view fields are nulled so the activity no longer holds the views after unbind.
    target.mAmountEditView = null;
    target.mAliPayCheckedView = null;
    target.mWxPayCheckedView = null;
    target.mLayout = null;

    // Detaching the listeners drops the views' hold on the target.
    viewAliPayPanel.setOnClickListener(null);
    viewAliPayPanel = null;
    viewWxPayPanel.setOnClickListener(null);
    viewWxPayPanel = null;
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;

    this.target = null;
  }
}
