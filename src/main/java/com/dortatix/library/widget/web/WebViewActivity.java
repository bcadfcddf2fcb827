/*
 * Hosts a WebViewFragment that loads the URL carried in the launch Intent and shows the Intent's
 * title centred. startIntent stores url and title under KEY_DATA and KEY_TITLE. onCreate sets the
 * layout and title, then initViews adds the fragment and installs a listener that opens clicked
 * links in a new instance of this activity. Activity results are passed on to the fragment.
 */
package com.dortatix.library.widget.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dortatix.library.R;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.utils.LogUtil;

/**
 * 在WebViewFragment中打开传入的url
 * shouldOverrideUrlLoading：对页面url进行拦截，非初始url在新页面中打开
 */
public class WebViewActivity extends BaseAppCompatActivity{

	protected WebViewFragment mFragment;
	
	public static void startIntent(Activity activity, String url) {
		startIntent(activity, url, null);
	}
	
	public static void startIntent(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(KEY_DATA, url);
		intent.putExtra(KEY_TITLE, title);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_frame_layout);
		
		setCenterTitle(getIntent().getStringExtra(KEY_TITLE));
		
		ButterKnife.bind(this); 
		setEnabledNavigation(true);
		
		initViews();
	}


	protected void initViews() {
		LogUtil.e("WebActivity--Parent--InitView");
		// The fragment is assigned inline so that setJsResultListener can run right away, before
		// the transaction commits and before the fragment's view exists.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, 
				mFragment = WebViewFragment.newInstance(getIntent().getStringExtra(KEY_DATA), getIntent().getStringExtra(KEY_TITLE))).commit();
		mFragment.setJsResultListener(new WebViewFragment.OnChromeResponseListener() {
			
			@Override
			public void onResponse(String data) {
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.e("跳转: "+url);
				// Only URLs that differ from mOrinalUrl, the argument before bindUrl rewrites it,
				// start a new activity; returning true stops the WebView from loading any of them
				// itself.
				if (!TextUtils.equals(mFragment.mOrinalUrl, url)) {
					WebViewActivity.startIntent(mActivity, url);
				}
				return true;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mFragment is set in initViews, so this relies on onCreate having already run.
		mFragment.onActivityResult(requestCode, resultCode, data);
	}
}
