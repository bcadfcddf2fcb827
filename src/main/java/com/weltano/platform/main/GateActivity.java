/*
 * Hosts login and registration as two tabs in one activity. onCreate registers both fragments with
 * a FragmentHelper on the content frame, shows login, and puts a bottom indicator icon on the
 * login tab. Tapping the other tab moves the icon and shows the matching fragment by its simple
 * class name. mSelectedView holds the current tab and is compared by reference. Activity results
 * are passed on to App.mShareAPI.
 */
package com.weltano.platform.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.utils.ThemeUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.unite.service.platform.R;

public class GateActivity extends BaseAppCompatActivity {

  private FragmentHelper mFragmentHelper;

  @BindView(R.id.login_view)
  TextView mLoginView;
  @BindView(R.id.register_view)
  TextView mRegisterView;

  /**
   * Set to mLoginView in onCreate and replaced only by the clicked tab view, so it is always one
   * of the two tab views.
   */
  private View mSelectedView;

  private static void setCompoundDrawables(Activity activity, TextView view) {
    Utils.setCompoundDrawables(activity, R.mipmap.gate_action_selected_icon, view,
        Gravity.BOTTOM);
  }

  private static void resetCompoundDrawables(TextView view) {
    // Clearing all four compound drawables removes the bottom indicator from the tab that loses
    // selection.
    view.setCompoundDrawables(null, null, null, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gate);
    ButterKnife.bind(this);
    hideToolBar();

    ThemeUtil.translucentStatusBar(mActivity);

    mFragmentHelper =
        new FragmentHelper(mActivity, getSupportFragmentManager(), R.id.gate_content_frame);
    mFragmentHelper.addFragmentItem(
        new FragmentHelper.FragmentInfo(GateLoginFragment.newInstance()));
    mFragmentHelper.addFragmentItem(
        new FragmentHelper.FragmentInfo(GateRegisterFragment.newInstance()));
    // Fragments are shown by simple class name, the same key onGateActionSelectClicked uses when
    // switching tabs.
    mFragmentHelper.show(GateLoginFragment.class.getSimpleName());

    mSelectedView = mLoginView;
    setCompoundDrawables(mActivity, mLoginView);
  }

  @OnClick(R.id.back_view)
  public void onBackViewClicked() {
    finish();
  }

  @OnClick({ R.id.login_view, R.id.register_view })
  public void onGateActionSelectClicked(View view) {
    // Tapping the tab that is already selected does nothing, so the shown fragment and its icon
    // stay as they are.
    if (mSelectedView != view) {
      resetCompoundDrawables((TextView) mSelectedView);
      mSelectedView = view;
      // The icon moves before the fragment switch because isTabLoginSelected reads the updated
      // mSelectedView.
      setCompoundDrawables(mActivity, (TextView) mSelectedView);
      mFragmentHelper.show(isTabLoginSelected() ? GateLoginFragment.class.getSimpleName()
          : GateRegisterFragment.class.getSimpleName());
    }
  }

  private boolean isTabLoginSelected() {
    return mSelectedView == mLoginView;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to App.mShareAPI after the super call, whatever the request code.
    App.mShareAPI.onActivityResult(requestCode, resultCode, data);
  }
}
