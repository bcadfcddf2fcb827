/*
 * Looks up the activity's tab bar in the given view tree and stores it in the activity's field;
 * unbind clears it again.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

/**
 * Binds the tab bar of ServiceCompanyActivity.
 */
public class ServiceCompanyActivity_ViewBinding<T extends ServiceCompanyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceCompanyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no tab_layout view or it is not a TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;

    this.target = null;
  }
}
