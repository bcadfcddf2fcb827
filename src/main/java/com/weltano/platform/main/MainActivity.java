/*
 * Home screen: it hosts four tab fragments (main, shopping cart, messages, member) in
 * main_content_frame through FragmentHelper and switches them from a RadioGroup. Every tab except
 * home requires a stored user id. Without one, the previous tab is reselected and GateActivity
 * opens. onCreate also requests a Rong token when a user id exists and asks the server about an
 * app update. onNewIntent lets other screens select a tab by intent action, and leaving the root
 * needs two back presses.
 */
package com.weltano.platform.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.dortatix.library.R;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.FragmentHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ThemeUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.message.MessageFragment;
import com.weltano.platform.main.bean.CheckVersionBean;
import com.weltano.platform.member.MemberHomeFragment;

public class MainActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * The last accepted tab, restored when a login-gated tab is refused; it starts at home.
	 */
	private int selectId = R.id.home;
	private FragmentHelper mFragmentHelper;
	@BindView(com.weltano.unite.service.platform.R.id.navigation)
	RadioGroup mNavigation;
	public static final String TO_MAIN = "TO_MAIN";
	public static final String TO_SHOPPING_CART = "TO_SHOPPING_CART";
	public static final String TO_MEMBER = "TO_MEMBER";
	/**
	 * Kept so permission results can be forwarded; only this fragment receives them.
	 */
	private MainFragment mMainFragment;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mMainFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.weltano.unite.service.platform.R.layout.activity_main);
		ButterKnife.bind(this);
		hideToolBar();

		ThemeUtil.translucentStatusBar(mActivity);

		// Fragments are registered and later shown by their simple class name, so show() strings
		// must match the registered classes.
		mFragmentHelper = new FragmentHelper(mActivity, getSupportFragmentManager(), com.weltano.unite.service.platform.R.id.main_content_frame);
		mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(mMainFragment = MainFragment.newInstance()));
		mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(ShoppingCartFragment.newInstance()));
		mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(MessageFragment.newInstance()));
		mFragmentHelper.addFragmentItem(new FragmentHelper.FragmentInfo(MemberHomeFragment.newInstance()));
		mFragmentHelper.show(MainFragment.class.getSimpleName());
		mNavigation.setOnCheckedChangeListener(this);

		if (GateHelper.getUserId(mActivity)!=null){
			RongYunUtil.getRongToken(this, GateHelper.getUserId(mActivity));
		}
		checkVersion();


	}

	/**
	 * Sends the installed versionCode as a string along with "1". If the package lookup throws, no
	 * check is made. An update is offered only when the reply carries a url. A server failure is
	 * ignored.
	 */
	private void checkVersion(){
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		int versionCode;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		HttpUtil.startRetrofitCall(this,
				App.getApiService().checkVersion(String.valueOf(versionCode), "1"),
				new RxRetrofitCallback<CheckVersionBean>() {
					@Override
					public void onSuccess(CheckVersionBean model, Object cookie) {
						if (model.url != null) {

							DownloadBuilder downloadBuilder = AllenVersionChecker
									.getInstance()
									.downloadOnly(
											UIData.create()
													.setContent(model.content)
													.setTitle("检测到新版本")
													.setDownloadUrl(model.url)
									).setShowNotification(true);

							// With the flag at "1", the force listener toasts and finishes this
							// activity.
							if (model.whether_compulsory_renewal.equals("1")) {
								downloadBuilder.setForceUpdateListener(new ForceUpdateListener(){

									@Override
									public void onShouldForceUpdate() {
										ToastUtil.showLongToast(MainActivity.this,  "需要更新才能使用！");
										finish();
									}
								});
							}
							downloadBuilder.excuteMission(MainActivity.this);
						}
					}

					@Override
					public void onFailure(int code, String msg) {
					}
				});

	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		// Unknown actions are ignored. check() fires onCheckedChanged, so the login gate still
		// applies: TO_MEMBER while logged out opens GateActivity and keeps the previous tab.
		if (action != null) {
			switch (action) {
				case TO_MAIN:
					// home and message ids come from the library R import, while cart and mine use
					// the platform R.
					mNavigation.check(R.id.home);
					break;
				case TO_SHOPPING_CART:
					mNavigation.check(com.weltano.unite.service.platform.R.id.cart);
					break;
				case TO_MEMBER:
					mNavigation.check(com.weltano.unite.service.platform.R.id.mine);
					break;
			}
		}
	}

	/**
	 * Time of the last counted back press; it starts at 0, so the first press always toasts.
	 * Example: a press at t and another at t+800 ms exits, while one at t+1500 ms toasts again and
	 * resets.
	 */
	long touchTime;
	// A second back press within one second is needed to exit
	@Override
	public void onBackPressed() {

		// The double-press rule applies only with an empty back stack; otherwise back pops
		// normally.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			if ((System.currentTimeMillis() - touchTime) > 1 * 1000) {
				touchTime = System.currentTimeMillis();
				ToastUtil.showShortToast(this, "再次点击退出程序");
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Reselecting selectId inside this listener re-enters it. Logged out, tapping cart from
		// home runs check(home), which shows MainFragment and sets selectId to home, then
		// GateActivity starts and the outer call returns.
		switch (checkedId) {
			case R.id.home:
				mFragmentHelper.show(MainFragment.class.getSimpleName());
				break;
			case com.weltano.unite.service.platform.R.id.cart:
				if (TextUtils.isEmpty(GateHelper.getUserId(mActivity))) {
					mNavigation.check(selectId);
					Utils.startIntent(mActivity, GateActivity.class);
					return;
				}
				mFragmentHelper.show(ShoppingCartFragment.class.getSimpleName());
				break;
			case R.id.message:
				if (TextUtils.isEmpty(GateHelper.getUserId(mActivity))) {
					mNavigation.check(selectId);
					Utils.startIntent(mActivity, GateActivity.class);
					return;
				}
				mFragmentHelper.show(MessageFragment.class.getSimpleName());
				break;
			case com.weltano.unite.service.platform.R.id.mine:
				if (TextUtils.isEmpty(GateHelper.getUserId(mActivity))) {
					mNavigation.check(selectId);
					Utils.startIntent(mActivity, GateActivity.class);
					return;
				}
				mFragmentHelper.show(MemberHomeFragment.class.getSimpleName());
				break;
		}
		// Reached only when the switch was accepted, or for an id no case handles.
		selectId = checkedId;
	}
}
