/*
 * Shows a page in a WebView driven through WebViewProxy and wires its events to the hosting
 * activity. newInstance stores url and title as arguments. onViewCreated finds the WebView, builds
 * the proxy and calls initViews, which registers a script bridge and a WebResponseListener,
 * rewrites the url with bindUrl, shows a loading dialog and starts the load. Link clicks go to an
 * OnChromeResponseListener set through setJsResultListener; when none is set, they open a new
 * WebViewActivity.
 */
package com.dortatix.library.widget.web;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dortatix.library.R;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.Uri;
import com.dortatix.library.utils.LoadingDialogUtil;
import com.dortatix.library.utils.LogUtil;
import com.dortatix.library.utils.ToastUtil;

/**
 * <pre>
 * 主要是跳转url
 * 
 * 关于Js返回的数据，在当前页面的拦截器中返回页面的一些内容，及图片路径等,
 * 		其余跳转页面都需要模拟跳转到本页面
 * </pre>
 */
public class WebViewFragment extends BaseAppCompatFragment {

	public final static String KEY_APP 	= "App";
	public final static String KEY_HTTP 	= "http";
	public final static String KEY_URL 	= "KEY_URL";
	public final static String SHOW_TITLE= "show_title";
	
	WebView mWebView;
	private WebViewProxyInterface mWebViewProxyInterface;

	private AlertDialog mAlertDialog;
	private String mTitle;
	/**
	 * mOrinalUrl is the url argument as given; mJumpUrl is the address actually loaded after
	 * bindUrl.
	 */
	public String mOrinalUrl, mJumpUrl;
	private OnChromeResponseListener mOnChromeResponseListener;
	
	public static WebViewFragment newInstance(String url) {
		return newInstance(url, null);
	}
	
	public static WebViewFragment newInstance(String url, String title) {
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		args.putString(SHOW_TITLE, title);
		WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_web_view, container, false);
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		// The WebView must exist in fragment_web_view under the id web_view.
		mWebView = ButterKnife.findById(view, R.id.web_view);
		
		mTitle = getArguments().getString(SHOW_TITLE);
		
		// The proxy installs its clients and enables JavaScript in its constructor, so initViews
		// can attach listeners to it immediately.
		mWebViewProxyInterface = new WebViewProxy(mActivity, mWebView);
		initViews();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void initViews() {
		mWebViewProxyInterface.addJavascriptInterface(new JsResponseListener() {
			
			@Override
			public void onResponse(String data) {
				LogUtil.e("##############JS----onResponse:"+data);
				if (mOnChromeResponseListener != null) {
					mOnChromeResponseListener.onResponse(data);
				}
			}
			
			@Override
			public void onToast(String message, int closeStatus) {
				LogUtil.e("##############JS---onToast:"+closeStatus+"---"+message);
				ToastUtil.showShortToast(mActivity, message);
				// A closeStatus of 1 also finishes the hosting activity after the toast; any other
				// value only shows the toast.
				if (closeStatus == 1) {
					mActivity.finish();
				}
			}

			@Override
			public void onReload() {
				mWebViewProxyInterface.onReload();
			}
		});
		mWebViewProxyInterface.setWebResponseListener(new WebResponseListener() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The host listener's return value is ignored; true is returned either way, so the
				// WebView never loads a clicked URL itself.
				if (mOnChromeResponseListener != null){
					mOnChromeResponseListener.shouldOverrideUrlLoading(view, url);
				} else {
					LogUtil.e("-----------跳转："+url);
					WebViewActivity.startIntent(mActivity, url);
				}
				return true;
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Truncation applies only when no title argument was passed: a 20-character page
				// title becomes its first 13 characters plus "...", which is 16 characters. The
				// page title is set on the activity even when a title argument exists, but in that
				// case it is not truncated.
				if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title) && title.length() > 13) {
					title = title.substring(0, 13);
					title = title + "...";
				}
				mActivity.setCenterTitle(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// The dialog is created in initViews before the load starts, and it is
					// dismissed only when progress reaches 100.
					if (mAlertDialog.isShowing()) {
						mAlertDialog.dismiss();
					}
				} 
			}
		});

		// bindUrl reads this field, so it must be assigned before that call.
		mOrinalUrl = getArguments().getString(KEY_URL);
		mJumpUrl = bindUrl(mOrinalUrl);
		LogUtil.e("打开网址："+mJumpUrl);
		// This dialog remains visible until onProgressChanged reports 100.
		mAlertDialog = LoadingDialogUtil.show(mActivity, "");
		mWebViewProxyInterface.loadUrl(mJumpUrl, "正在加载数据...");
	}

	private String bindUrl(String orinalUrl) {
		// A null, empty or "http"-containing url is returned unchanged. Otherwise Uri.URI_HEAD is
		// prepended: if "App" appears anywhere in the url, the first 5 characters are dropped, so
		// "App:/page" becomes URI_HEAD + "page"; if not, the first character is dropped, so
		// "/news" becomes URI_HEAD + "news".
		if (!TextUtils.isEmpty(mOrinalUrl) && !orinalUrl.contains(KEY_HTTP)) {
			if (mOrinalUrl.contains(KEY_APP)) {
				orinalUrl = Uri.URI_HEAD + mOrinalUrl.substring(5);
			} else {
				orinalUrl = Uri.URI_HEAD + mOrinalUrl.substring(1);
			}
		}
		return orinalUrl;
	}
	
	public void onReload() {
		mWebViewProxyInterface.onReload();
	}
	
	public void setJsResultListener(OnChromeResponseListener l) {
		mOnChromeResponseListener = l;
	}
	
	/**
	 * onResponse receives data the page sends through the script bridge; shouldOverrideUrlLoading
	 * decides what a clicked link does.
	 */
	public interface OnChromeResponseListener {
		void onResponse(String data);
		boolean shouldOverrideUrlLoading(WebView view, String url);
	}
}
