/*
 * Connects the fragment's annotated fields and click method to the inflated layout. The
 * constructor looks up each view by id, checks its type and stores it in the matching field. Six
 * of the views also get a click listener that forwards to onViewClicked, and each of those views
 * is kept in a field of its own so the listener can be removed later. unbind reverses all of this.
 */
package com.weltano.platform.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.NoScrollGridView;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.unite.service.platform.R;

public class ServiceCompanyDetailedFragment_ViewBinding<T extends ServiceCompanyDetailedFragment> implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields holds one clickable view, kept only so unbind can detach its
   * listener.
   */
  private View view2131297306;

  private View view2131296425;

  private View view2131297303;

  private View view2131297305;

  private View view2131297304;

  private View view2131297344;

  @UiThread
  public ServiceCompanyDetailedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.company_detailed_service = Utils.findRequiredViewAsType(source, R.id.company_detailed_service, "field 'company_detailed_service'", NoScrollGridView.class);
    target.company_detailed_logo = Utils.findRequiredViewAsType(source, R.id.company_detailed_logo, "field 'company_detailed_logo'", RecyclerView.class);
    target.company_detailed_list = Utils.findRequiredViewAsType(source, R.id.company_detailed_list, "field 'company_detailed_list'", NoScrollRecyclerView.class);
    target.company_detailed_pics = Utils.findRequiredViewAsType(source, R.id.company_detailed_pics, "field 'company_detailed_pics'", RecyclerView.class);
    target.company_detailed_name = Utils.findRequiredViewAsType(source, R.id.company_detailed_name, "field 'company_detailed_name'", TextView.class);
    target.company_detailed_title = Utils.findRequiredViewAsType(source, R.id.company_detailed_title, "field 'company_detailed_title'", TextView.class);
    target.company_detailed_position = Utils.findRequiredViewAsType(source, R.id.company_detailed_position, "field 'company_detailed_position'", TextView.class);
    target.company_detailed_join_time = Utils.findRequiredViewAsType(source, R.id.company_detailed_join_time, "field 'company_detailed_join_time'", TextView.class);
    target.company_detailed_browse = Utils.findRequiredViewAsType(source, R.id.company_detailed_browse, "field 'company_detailed_browse'", TextView.class);
    target.company_detailed_introduction = Utils.findRequiredViewAsType(source, R.id.company_detailed_introduction, "field 'company_detailed_introduction'", TextView.class);
    // The click targets are found first as plain views, then cast to the field's type, so one
    // lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.company_detailed_look, "field 'company_detailed_look' and method 'onViewClicked'");
    target.company_detailed_look = Utils.castView(view, R.id.company_detailed_look, "field 'company_detailed_look'", Button.class);
    view2131296425 = view;
    // DebouncingOnClickListener drops a rapid repeat tap, so a double tap does not open two
    // screens or place two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_company_phone, "field 'service_company_phone' and method 'onViewClicked'");
    target.service_company_phone = Utils.castView(view, R.id.service_company_phone, "field 'service_company_phone'", LinearLayout.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_company_content, "field 'service_company_content' and method 'onViewClicked'");
    target.service_company_content = Utils.castView(view, R.id.service_company_content, "field 'service_company_content'", LinearLayout.class);
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_company_pay, "field 'service_company_pay' and method 'onViewClicked'");
    target.service_company_pay = Utils.castView(view, R.id.service_company_pay, "field 'service_company_pay'", LinearLayout.class);
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_company_more, "field 'service_company_more' and method 'onViewClicked'");
    target.service_company_more = Utils.castView(view, R.id.service_company_more, "field 'service_company_more'", FrameLayout.class);
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    view2131297344 = view;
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
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are cleared so it holds no reference to a destroyed view
    // hierarchy.
    target.company_detailed_service = null;
    target.company_detailed_logo = null;
    target.company_detailed_list = null;
    target.company_detailed_pics = null;
    target.company_detailed_name = null;
    target.company_detailed_title = null;
    target.company_detailed_position = null;
    target.company_detailed_join_time = null;
    target.company_detailed_browse = null;
    target.company_detailed_introduction = null;
    target.company_detailed_look = null;
    target.service_company_phone = null;
    target.service_company_content = null;
    target.service_company_pay = null;
    target.service_company_more = null;
    target.share = null;

    // Listeners are removed before the references are dropped, so a view that is still attached
    // can no longer call into the fragment.
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131297344.setOnClickListener(null);
    view2131297344 = null;

    this.target = null;
  }
}
