/*
 * Wires up AddressNewUpdateActivity's form. Six fields are looked up by id and cast to their
 * widget types, the city view also calls searchLocation on click, and the submit button calls
 * onSubmitButClick. unbind nulls the six fields, detaches both click listeners and drops the
 * target; a second call throws.
 */
package com.weltano.platform.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltano.unite.service.platform.R;

public class AddressNewUpdateActivity_ViewBinding<T extends AddressNewUpdateActivity> implements Unbinder {
  protected T target;

  private View selectCityView;

  private View submitButView;

  @UiThread
  public AddressNewUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", EditText.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'mPhoneView'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding. castView then checks that the found
    // view is a TextView, and the quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.select_city_view, "field 'mSelectCityView' and method 'searchLocation'");
    target.mSelectCityView = Utils.castView(view, R.id.select_city_view, "field 'mSelectCityView'", TextView.class);
    selectCityView = view;
    // Both click bindings use the debouncing listener, which filters out rapid repeat taps, so a
    // quick double tap runs searchLocation or submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchLocation();
      }
    });
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", EditText.class);
    target.mSelectDefaultView = Utils.findRequiredViewAsType(source, R.id.select_default_view, "field 'mSelectDefaultView'", CheckBox.class);
    target.adressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'adressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_but, "method 'onSubmitButClick'");
    submitButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameView = null;
    target.mPhoneView = null;
    target.mSelectCityView = null;
    target.mAddressView = null;
    target.mSelectDefaultView = null;
    target.adressEt = null;

    // Each listener is removed before its stored view reference is dropped, so the views stop
    // calling back into the activity.
    selectCityView.setOnClickListener(null);
    selectCityView = null;

    submitButView.setOnClickListener(null);
    submitButView = null;

    this.target = null;
  }
}
