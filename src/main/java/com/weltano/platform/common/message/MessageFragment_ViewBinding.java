/*
 * Fills MessageFragment's seven view fields from the inflated layout and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails with the given field description if
 * the view is absent or of the wrong type.
 */
package com.weltano.platform.common.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatix.library.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, once per bind, before any of the fragment's listeners touch these
   * fields.
   */
  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The container id comes from com.dortatix.library.R, the others from the app's R.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.edit, "field 'edit'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.cancel, "field 'cancel'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.news, "field 'mView'", LinearLayout.class);
    target.readedBtn = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.readed_btn, "field 'readedBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.delete_btn, "field 'deleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mTabLayout = null;
    target.edit = null;
    target.cancel = null;
    target.mView = null;
    target.readedBtn = null;
    target.deleteBtn = null;

    this.target = null;
  }
}
