/*
 * Operations on a wrapped WebView (loading, reloading, posting), plus setting its event listener
 * and registering script bridges; WebViewProxy implements it.
 */
package com.dortatix.library.widget.web;

public interface WebViewProxyInterface {

	void loadUrl(String url);

	void loadUrl(String url, String message);

	void onReload();

	void postUrl(String url, String postData);

	void setWebResponseListener(WebResponseListener listener);

	void addJavascriptInterface(JsResponseListener listener);

	void addJavascriptInterface(String phoneJavaScriptName, JsResponseListener listener);

}
