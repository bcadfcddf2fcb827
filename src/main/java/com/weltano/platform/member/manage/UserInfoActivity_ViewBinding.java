/*
 * Wires UserInfoActivity to its layout. The constructor finds each required view, casts the
 * profile rows and avatar into the activity's fields, and attaches click listeners that call the
 * activity's handlers. Views that get listeners are kept in private fields so that unbind can
 * detach them. unbind clears both the activity's fields and these listeners, and may run only
 * once.
 */
package com.weltano.platform.member.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.CircleImageView;
import com.dortatix.library.widget.TextEditItemView;
import com.weltano.unite.service.platform.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View genderView;

  private View birthdayView;

  private View phoneView;

  private View addressView;

  private View headerPanel;

  private View submitView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The avatar and nickname are bound without listeners; the lookup fails with the quoted field
    // name if the id is missing or the view is of another type.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", CircleImageView.class);
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.nick_name_view, "field 'mNickNameView'", TextEditItemView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gender_view, "field 'mGenderView' and method 'onActionViewClicked'");
    target.mGenderView = Utils.castView(view, R.id.gender_view, "field 'mGenderView'", TextEditItemView.class);
    genderView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself on the next main-thread pass, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_view, "field 'mBirthdayView' and method 'onActionViewClicked'");
    target.mBirthdayView = Utils.castView(view, R.id.birthday_view, "field 'mBirthdayView'", TextEditItemView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_view, "field 'mPhoneView' and method 'onActionViewClicked'");
    target.mPhoneView = Utils.castView(view, R.id.phone_view, "field 'mPhoneView'", TextEditItemView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_view, "field 'mAddressView' and method 'onActionViewClicked'");
    target.mAddressView = Utils.castView(view, R.id.address_view, "field 'mAddressView'", TextEditItemView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionViewClicked(p0);
      }
    });
    // The header panel and the submit button have no activity field; they are looked up only to
    // attach listeners.
    view = Utils.findRequiredView(source, R.id.header_panel, "method 'onViewClicked'");
    headerPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_but, "method 'onSubmitViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The submit handler takes no view, so the clicked view is not passed on.
        target.onSubmitViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mNickNameView = null;
    target.mGenderView = null;
    target.mBirthdayView = null;
    target.mPhoneView = null;
    target.mAddressView = null;

    // The listeners are detached so these views stop holding the anonymous listeners, which
    // capture the activity.
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    headerPanel.setOnClickListener(null);
    headerPanel = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
