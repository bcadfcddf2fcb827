/*
 * Binds the four views of one review row into a CommodityGradeFragment.ViewHolder, then clears
 * them. Each field is found by id in source and cast to its type; if the view is absent or has
 * another type, the error names the quoted field. unbind nulls those fields and the target, and a
 * second call throws IllegalStateException.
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

public class CommodityGradeFragment$ViewHolder_ViewBinding<T extends CommodityGradeFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityGradeFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvEvaluateNiceName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_nice_name, "field 'tvEvaluateNiceName'", TextView.class);
    target.tvEvaluateOther = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_other, "field 'tvEvaluateOther'", TextView.class);
    target.tvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'tvEvaluateContent'", TextView.class);
  }

  /**
   * CallSuper means an override must call this, or the row fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadImg = null;
    target.tvEvaluateNiceName = null;
    target.tvEvaluateOther = null;
    target.tvEvaluateContent = null;

    this.target = null;
  }
}
