/*
 * ButterKnife binding for CertificationActivity. The constructor finds seven views by id, assigns
 * them to the activity's public fields, and sends clicks on the get-code and submit views to
 * onViewClicked. unbind clears the fields and listeners, and may run only once.
 */
package com.weltano.platform.member.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Keeps the clickable views so unbind can detach their listeners after the activity fields are
   * nulled.
   */
  private View getCodeView;

  private View submitButView;

  @UiThread
  public CertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field, if the id is missing or the
    // view has another type.
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", FrameLayout.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.edit_user_name_view, "field 'nameET'", EditText.class);
    target.idcardET = Utils.findRequiredViewAsType(source, R.id.edit_user_idcard_view, "field 'idcardET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'codeET'", EditText.class);
    // Views that are both fields and click targets are found as plain Views, cast separately, and
    // kept for unbind.
    View view = Utils.findRequiredView(source, R.id.get_code_view, "field 'getCodeBtn' and method 'onViewClicked'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_view, "field 'getCodeBtn'", TextView.class);
    getCodeView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which filters rapid repeats
    // before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // phoneET is bound as a plain TextView and gets no listener.
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.edit_phone_view, "field 'phoneET'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_submit_but, "field 'certificationBtn' and method 'onViewClicked'");
    target.certificationBtn = Utils.castView(view, R.id.action_submit_but, "field 'certificationBtn'", Button.class);
    submitButView = view;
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
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.codeLayout = null;
    target.nameET = null;
    target.idcardET = null;
    target.codeET = null;
    target.getCodeBtn = null;
    target.phoneET = null;
    target.certificationBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitButView.setOnClickListener(null);
    submitButView = null;

    this.target = null;
  }
}
