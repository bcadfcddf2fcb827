/*
 * Callbacks that page script reaches through JsOpenServiceInterface: a data string, a toast with
 * close status, and a reload.
 */
package com.dortatix.library.widget.web;

public interface JsResponseListener {

	void onResponse(String data);

	void onToast(String message, int closeStatus);

	/**
	 * 刷新页面
	 */
	void onReload();
}
