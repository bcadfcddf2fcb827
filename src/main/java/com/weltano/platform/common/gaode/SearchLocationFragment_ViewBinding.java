/*
 * Binds views for SearchLocationFragment. The constructor looks up six views under the given root
 * and writes them into the fragment's fields, and each lookup fails if its view is missing or has
 * the wrong type. unbind nulls those fields and drops the target, so any later use of the views
 * sees null and a second unbind throws.
 */
package com.weltano.platform.common.gaode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dortatix.library.R;

public class SearchLocationFragment_ViewBinding<T extends SearchLocationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchLocationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // left_back comes from the library's R imported above, while the other ids are fully qualified
    // to the platform's R.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'backBtn'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.mapView, "field 'mMapView'", MapView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.addressOne = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.address_one, "field 'addressOne'", TextView.class);
    target.addressTwo = Utils.findRequiredViewAsType(source, com.weltano.unite.service.platform.R.id.address_two, "field 'addressTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so calling it twice throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.mMapView = null;
    target.infoLayout = null;
    target.submitBtn = null;
    target.addressOne = null;
    target.addressTwo = null;

    // Dropping the target reference releases the fragment and marks this binding as spent.
    this.target = null;
  }
}
