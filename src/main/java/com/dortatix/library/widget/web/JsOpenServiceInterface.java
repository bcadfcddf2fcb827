/*
 * Exposes three methods marked @JavascriptInterface so page script can call them once this object
 * is registered on a WebView. Each method passes its arguments unchanged to the listener given at
 * construction.
 */
package com.dortatix.library.widget.web;

import android.webkit.JavascriptInterface;

public class JsOpenServiceInterface {
	private final JsResponseListener mListener;

	public JsOpenServiceInterface(final JsResponseListener listener) {
		mListener = listener;
	}

	@JavascriptInterface
	public void onResponse(String data) {
		mListener.onResponse(data);
	}

	@JavascriptInterface
	public void onToast(String message, int closeStatus) {
		mListener.onToast(message, closeStatus);
	}

	@JavascriptInterface
	public void onReload() {
		mListener.onReload();
	}

}
