/*
 * Receives the URL-loading, title and progress events that WebViewProxy's clients forward; the
 * boolean result decides who handles the URL.
 */
package com.dortatix.library.widget.web;

import android.webkit.WebView;

/**
 * 对webview的一些回调方法增加了监听器方式
 */
public interface WebResponseListener {

	boolean shouldOverrideUrlLoading(WebView view, String url);
	
	void onReceivedTitle(WebView view,String title);
	
	void onProgressChanged(WebView view, int newProgress);
}
