/*
 * Wires the grade fragment's views to its fields and click handler, and undoes that wiring. The
 * constructor looks up each view by id in the given root and assigns it to the target's fields.
 * The five checked text views also get a click listener that forwards to the target's
 * onViewClicked. unbind then clears the target's fields, detaches those listeners and drops the
 * target, so it works once per binding and a second call throws.
 */
package com.weltano.platform.supermarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.widget.StarsBar;
import com.weltano.unite.service.platform.R;

/**
 * The type parameter lets subclasses of the fragment use this binding; target stays set until
 * unbind and marks the bindings as still live.
 */
public class SuperMarketGradeFragment_ViewBinding<T extends SuperMarketGradeFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields keeps one clickable view, so unbind can remove its listener after
   * the target's own fields are cleared.
   */
  private View tvAllView;

  private View tvFcmyView;

  private View tvMyView;

  private View tvYbView;

  private View tvBmyView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source or the
   * view is not of the requested type, so the layout and the target's field types must agree.
   */
  @UiThread
  public SuperMarketGradeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // These eight views get no listeners, so unbind only has to null them.
    target.restaurantgrade_comment_pull_recycler_view = Utils.findRequiredViewAsType(source, R.id.restaurantgrade_comment_pull_recycler_view, "field 'restaurantgrade_comment_pull_recycler_view'", PullToRefreshRecyclerView.class);
    target.fragement_reataurantgrade_tv_zh = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_zh, "field 'fragement_reataurantgrade_tv_zh'", TextView.class);
    target.fragement_reataurantgrade_tv_gy = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_gy, "field 'fragement_reataurantgrade_tv_gy'", TextView.class);
    target.fragement_reataurantgrade_tv_sjfs = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_sjfs, "field 'fragement_reataurantgrade_tv_sjfs'", TextView.class);
    target.fragement_reataurantgrade_tv_psfs = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_psfs, "field 'fragement_reataurantgrade_tv_psfs'", TextView.class);
    target.fragement_reataurantgrade_tv_deliver_time = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_tv_deliver_time, "field 'fragement_reataurantgrade_tv_deliver_time'", TextView.class);
    target.fragement_reataurantgrade_sb_ps = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_sb_ps, "field 'fragement_reataurantgrade_sb_ps'", StarsBar.class);
    target.fragement_reataurantgrade_sb_sj = Utils.findRequiredViewAsType(source, R.id.fragement_reataurantgrade_sb_sj, "field 'fragement_reataurantgrade_sb_sj'", StarsBar.class);
    // Reused for each clickable view. It is looked up as a plain View first, so the same reference
    // can be cast into the field, saved for unbind and given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_all, "field 'fragement_reataurantgrade_tv_all' and method 'onViewClicked'");
    target.fragement_reataurantgrade_tv_all = Utils.castView(view, R.id.fragement_reataurantgrade_tv_all, "field 'fragement_reataurantgrade_tv_all'", AppCompatCheckedTextView.class);
    tvAllView = view;
    // The debouncing listener drops rapid repeat clicks. All five views call the same
    // onViewClicked, which receives the clicked view so it can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_fcmy, "field 'fragement_reataurantgrade_tv_fcmy' and method 'onViewClicked'");
    target.fragement_reataurantgrade_tv_fcmy = Utils.castView(view, R.id.fragement_reataurantgrade_tv_fcmy, "field 'fragement_reataurantgrade_tv_fcmy'", AppCompatCheckedTextView.class);
    tvFcmyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_my, "field 'fragement_reataurantgrade_tv_my' and method 'onViewClicked'");
    target.fragement_reataurantgrade_tv_my = Utils.castView(view, R.id.fragement_reataurantgrade_tv_my, "field 'fragement_reataurantgrade_tv_my'", AppCompatCheckedTextView.class);
    tvMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_yb, "field 'fragement_reataurantgrade_tv_yb' and method 'onViewClicked'");
    target.fragement_reataurantgrade_tv_yb = Utils.castView(view, R.id.fragement_reataurantgrade_tv_yb, "field 'fragement_reataurantgrade_tv_yb'", AppCompatCheckedTextView.class);
    tvYbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragement_reataurantgrade_tv_bmy, "field 'fragement_reataurantgrade_tv_bmy' and method 'onViewClicked'");
    target.fragement_reataurantgrade_tv_bmy = Utils.castView(view, R.id.fragement_reataurantgrade_tv_bmy, "field 'fragement_reataurantgrade_tv_bmy'", AppCompatCheckedTextView.class);
    tvBmyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call at most once. target doubles as the bound flag, so a second call finds it null and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields lets the views be released while the fragment object lives on.
    target.restaurantgrade_comment_pull_recycler_view = null;
    target.fragement_reataurantgrade_tv_zh = null;
    target.fragement_reataurantgrade_tv_gy = null;
    target.fragement_reataurantgrade_tv_sjfs = null;
    target.fragement_reataurantgrade_tv_psfs = null;
    target.fragement_reataurantgrade_tv_deliver_time = null;
    target.fragement_reataurantgrade_sb_ps = null;
    target.fragement_reataurantgrade_sb_sj = null;
    target.fragement_reataurantgrade_tv_all = null;
    target.fragement_reataurantgrade_tv_fcmy = null;
    target.fragement_reataurantgrade_tv_my = null;
    target.fragement_reataurantgrade_tv_yb = null;
    target.fragement_reataurantgrade_tv_bmy = null;

    // The listeners are removed because each anonymous listener captures target; the saved view
    // fields are cleared after.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvFcmyView.setOnClickListener(null);
    tvFcmyView = null;
    tvMyView.setOnClickListener(null);
    tvMyView = null;
    tvYbView.setOnClickListener(null);
    tvYbView = null;
    tvBmyView.setOnClickListener(null);
    tvBmyView = null;

    this.target = null;
  }
}
