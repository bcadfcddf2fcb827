/*
 * Exposes methods that a WebView page can call from JavaScript. Each method puts its int argument
 * under "type" in a new map. It then forwards the map, with a method-name constant, to the
 * WebViewJSCallback given at construction.
 */
package com.weltano.platform.common;

import android.webkit.JavascriptInterface;

import java.util.HashMap;

/**
 * Webview和JS交互类 此类中的方法供JS调用
 */

public class WebViewJS {

    /**
     * 方法标识
     */
    public static final String JS_METHOD_withdrawSetting = "withdrawSetting";
    /**
     * Each constant's value equals its Java method name, so the callback can tell the calls apart
     * by string.
     */
    public static final String JS_METHOD_Smrz = "Smrz";

    private WebViewJSCallback mCallback;

    public WebViewJS(WebViewJSCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 提现设置
     */
    @JavascriptInterface
    public void withdrawSetting(int type) {
        HashMap<Object, Object> data = new HashMap<>();
        data.put("type", type);
        // JavaScript calls arrive on a WebView background thread rather than the main thread, so
        // any UI work in the callback must be posted to the main thread.
        mCallback.callback(JS_METHOD_withdrawSetting, data);
    }

    /**
     * 实名认证
     */
    @JavascriptInterface
    public void Smrz(int type) {
        HashMap<Object, Object> data = new HashMap<>();
        data.put("type", type);
        mCallback.callback(JS_METHOD_Smrz, data);
    }
}
