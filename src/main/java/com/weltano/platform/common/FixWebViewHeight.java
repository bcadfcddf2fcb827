/*
 * The constructor registers this object under the JavaScript name FixWebViewHeight. onPageFinished
 * runs script that passes the page body's height back to resize, which sets the view's layout size
 * on the main thread.
 */
package com.weltano.platform.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Description:根据页面内容的实际高度调整WebView的高度
 */

public class FixWebViewHeight {

    private WebView webView;
    private Context context;
    private ViewGroup.LayoutParams params;

    public FixWebViewHeight(Context context,WebView webView){
        this.webView = webView;
        this.context = context;
        // An object added this way reaches JavaScript only from the next page load, so construct
        // this before loading the page.
        this.webView.addJavascriptInterface(this,"FixWebViewHeight");
    }

    @JavascriptInterface
    public void resize(final float height){
        // JavaScript calls arrive on a WebView background thread, so the layout change is posted
        // to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                params = webView.getLayoutParams();
                // Without layout params there is nothing to resize, so the call is dropped.
                if(params == null){
                    return;
                }

                params.width = context.getResources().getDisplayMetrics().widthPixels;
                // height is in CSS pixels: at density 3.0, a body 500 high gives 1500 physical
                // pixels. The width is set to the full screen width.
                params.height = (int)(height * context.getResources().getDisplayMetrics().density);
                webView.setLayoutParams(params);
            }
        });
    }

    public void onPageFinished(){
        webView.loadUrl("javascript:FixWebViewHeight.resize(document.body.getBoundingClientRect().height)");
    }
}
