/*
 * Binds the search screen's views from a root view onto six fields of a SearchActivity and sends
 * clicks on the search-type label and the search button to its onViewClicked. Every lookup is
 * required, so the layout must already contain all six ids when the constructor runs. unbind
 * reverses each assignment, detaches both click listeners, and may run only once.
 */
package com.weltano.platform.common.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.widget.flowlayout.TagFlowLayout;
import com.weltano.unite.service.platform.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on the search-type view; the field below does
   * the same for the search button.
   */
  private View view2131297268;

  private View view2131296356;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable views: each is looked up once, cast into its field, and kept for
    // unbind.
    View view;
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTableLayout'", TabLayout.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", EditText.class);
    target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.search_page_flowlayout_history, "field 'mFlowLayoutHistory'", TagFlowLayout.class);
    target.mFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.search_page_flowlayout_hot, "field 'mFlowLayoutHot'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tvSearchType' and method 'onViewClicked'");
    target.tvSearchType = Utils.castView(view, R.id.search_type, "field 'tvSearchType'", TextView.class);
    view2131297268 = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until its posted
    // reset runs, so a rapid double tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.bt, "field 'tvSearch'", TextView.class);
    view2131296356 = view;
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
    // target is nulled at the end of the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTableLayout = null;
    target.mSearchEditText = null;
    target.mFlowLayoutHistory = null;
    target.mFlowLayoutHot = null;
    target.tvSearchType = null;
    target.tvSearch = null;

    // Clearing the listeners stops the views holding the anonymous listeners, which reference the
    // activity.
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;

    this.target = null;
  }
}
