/*
 * Single dispatch point for WebViewJS: method is one of its name constants, and data holds that
 * call's arguments.
 */
package com.weltano.platform.common;

import java.util.HashMap;

/**
 * 根据方法分发js调用
 */

public interface WebViewJSCallback {

    void callback(String method, HashMap<Object, Object> data);

}
