/*
 * Connects ServiceValuationActivity's seven annotated view fields to views found by id in the
 * source view, and each lookup fails if the view is missing or has another type. The submit button
 * is stored in its field and also given a DebouncingOnClickListener that calls
 * target.onViewClicked, so rapid repeated taps are ignored. unbind clears every field, removes
 * that listener and nulls target, so it works once and throws IllegalStateException on a second
 * call.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.unite.service.platform.R;

public class ServiceValuationActivity_ViewBinding<T extends ServiceValuationActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit button separately so unbind can detach its listener after the target's field
   * has been nulled.
   */
  private View view2131297293;

  @UiThread
  public ServiceValuationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.serivce_valuation_iv_img = Utils.findRequiredViewAsType(source, R.id.serivce_valuation_iv_img, "field 'serivce_valuation_iv_img'", ImageView.class);
    target.serivce_valuation_tv_name = Utils.findRequiredViewAsType(source, R.id.serivce_valuation_tv_name, "field 'serivce_valuation_tv_name'", TextView.class);
    target.serivce_valuation_sb_td = Utils.findRequiredViewAsType(source, R.id.serivce_valuation_sb_td, "field 'serivce_valuation_sb_td'", StarsBar.class);
    target.serivce_valuation_sb_fw = Utils.findRequiredViewAsType(source, R.id.serivce_valuation_sb_fw, "field 'serivce_valuation_sb_fw'", StarsBar.class);
    target.serivce_valuation_et_content = Utils.findRequiredViewAsType(source, R.id.serivce_valuation_et_content, "field 'serivce_valuation_et_content'", EditText.class);
    target.serivce_valuation_rv_picture_recycler_view = Utils.findRequiredViewAsType(source, R.id.serivce_valuation_rv_picture_recycler_view, "field 'serivce_valuation_rv_picture_recycler_view'", NoScrollRecyclerView.class);
    // Looked up with findRequiredView and then castView, because the same view is needed as a
    // plain View for the listener and as a Button for the field.
    view = Utils.findRequiredView(source, R.id.serivce_valuation_btn_submit, "field 'serivce_valuation_btn_submit' and method 'onViewClicked'");
    target.serivce_valuation_btn_submit = Utils.castView(view, R.id.serivce_valuation_btn_submit, "field 'serivce_valuation_btn_submit'", Button.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serivce_valuation_iv_img = null;
    target.serivce_valuation_tv_name = null;
    target.serivce_valuation_sb_td = null;
    target.serivce_valuation_sb_fw = null;
    target.serivce_valuation_et_content = null;
    target.serivce_valuation_rv_picture_recycler_view = null;
    target.serivce_valuation_btn_submit = null;

    view2131297293.setOnClickListener(null);
    view2131297293 = null;

    this.target = null;
  }
}
