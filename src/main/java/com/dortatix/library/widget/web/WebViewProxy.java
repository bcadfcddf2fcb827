/*
 * Wraps one WebView. The constructor turns on JavaScript and wide-viewport overview mode and
 * installs its own WebViewClient and WebChromeClient. Those clients forward URL-loading, progress
 * and title events to the single WebResponseListener if one is set, so the listener can be set or
 * replaced after construction. Page script reaches a JsResponseListener through a
 * JsOpenServiceInterface registered under a given name or the default one.
 */
package com.dortatix.library.widget.web;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

/**
 * @ClassName: WebViewProxy
 *
 * 扩展WebView 拦截器，提供与其相同的操作
 * 
 * 重写拦截器方法
 * 1.跳转页面控制
 * 2.页面标题及加载进度回调
 *
 * 增加js拦截器，及返回JS后执行操作
 */
public class WebViewProxy implements WebViewProxyInterface {

	/**
	 * 用于提供给前台交互的js名称
	 */
	private static final String PHONE_JAVA_SCRIPT_NAME = "phoneJavaScript";
	/**
	 * Passed as the charset name when postUrl converts its string body to bytes.
	 */
	private static final String POST_DATA_ENCODED	= "BASE64";

	private Context mContext;
	private WebView mWebView;
	private AlertDialog mDialog;
	private WebResponseListener mWebResponseListener;
	
	public WebViewProxy(Context context, WebView webView) {
		mContext = context;
		mWebView = webView;
		
		//注册拦截器
		registerWebClient(mWebView);
		
		//注册WebView参数
		registerWebSettings(mWebView.getSettings());
        
	}

	private void registerWebClient(WebView webView) {
		// Both clients read mWebResponseListener on every event rather than capturing it, so later
		// calls to setWebResponseListener take effect.
		webView.setWebViewClient(new ProxyWebViewClient());
		webView.setWebChromeClient(new ProxyWebChromeClient());
	}

	private void registerWebSettings(WebSettings settings) {
		// JavaScript must be on for the page to reach bridges added through
		// addJavascriptInterface.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	@Override
	public void loadUrl(String url) {
		loadUrl(url, null);
	}
	
	@Override
	public void loadUrl(String url, String message) {
		mWebView.loadUrl(url);
	}

	@Override
	public void onReload() {
		mWebView.reload();
	}
	
	@Override
	public void postUrl(String url, String postData) {
		mWebView.postUrl(url, EncodingUtils.getBytes(postData, POST_DATA_ENCODED));
	}
	
	@Override
	public void setWebResponseListener(WebResponseListener listener) {
		mWebResponseListener = listener;
	}

	@Override
	public void addJavascriptInterface(JsResponseListener listener) {
		addJavascriptInterface(null, listener);
	}

	@Override
	public void addJavascriptInterface(String phoneJavaScriptName, JsResponseListener listener) {
		// A null or empty name falls back to PHONE_JAVA_SCRIPT_NAME, which is the global name page
		// script uses to reach the bridge.
		phoneJavaScriptName = TextUtils.isEmpty(phoneJavaScriptName) ? PHONE_JAVA_SCRIPT_NAME : phoneJavaScriptName;
		mWebView.addJavascriptInterface(new JsOpenServiceInterface(listener), phoneJavaScriptName);
	}

	private class ProxyWebViewClient extends WebViewClient {
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Without a listener, the default WebViewClient behaviour applies. With one, the
        	// listener's boolean decides, and true means the WebView does not load the URL itself.
        	return mWebResponseListener == null ? super.shouldOverrideUrlLoading(view, url) : mWebResponseListener.shouldOverrideUrlLoading(view, url);
        }
	}	
	
	private class ProxyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			//进度条显示，及隐藏
			if (mWebResponseListener != null) {
				mWebResponseListener.onProgressChanged(view, newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			
			// Unlike progress, the title reaches the listener after the default handling has run.
			if (mWebResponseListener != null) {
				mWebResponseListener.onReceivedTitle(view, title);
			}
		}
	}
}
