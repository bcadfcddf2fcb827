/*
 * Connects SettingActivity to its layout. The constructor fills five fields. It routes clicks on
 * the hotline label, the version row, the logout button and the clear-cache row to callPhone,
 * onCheckVersion, onLogoutViewClicked and onClearCacheClick. The four clickable views are kept so
 * unbind can remove their listeners; unbind then nulls every field and the target. A second unbind
 * throws.
 */
package com.weltano.platform.member.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the logout button so unbind can detach its listener.
   */
  private View view2131296777;

  /**
   * Keeps the hotline label, which is both a field and a click target.
   */
  private View view2131296571;

  /**
   * Keeps the version row, which is also both a field and a click target.
   */
  private View view2131296401;

  /**
   * Keeps the clear-cache row, which is bound only for its click.
   */
  private View view2131296406;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, so the layout must contain
    // every one of them.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.cache_count_view, "field 'mTextView'", AppCompatTextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'mSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.hot_line_view, "field 'hot_line_view' and method 'callPhone'");
    target.hot_line_view = Utils.castView(view, R.id.hot_line_view, "field 'hot_line_view'", AppCompatTextView.class);
    view2131296571 = view;
    // All four listeners here are debouncing, so two clicks delivered together run the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version_layout, "field 'checkVesionLayout' and method 'onCheckVersion'");
    target.checkVesionLayout = Utils.castView(view, R.id.check_version_layout, "field 'checkVesionLayout'", FrameLayout.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckVersion();
      }
    });
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onLogoutViewClicked'");
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onClearCacheClick'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mSwitch = null;
    target.hot_line_view = null;
    target.checkVesionLayout = null;
    target.tv_version_name = null;

    // Listeners are removed from the stored views so they no longer reach the activity after
    // unbind.
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    
    this.target = null;
  }
}
