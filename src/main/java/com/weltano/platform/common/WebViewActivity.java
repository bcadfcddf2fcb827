package com.weltano.platform.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;

/**
 * The app's web page screen. Callers put "url" and "title"; the library page reads them as
 * KEY_DATA and KEY_TITLE. Subclasses add their JavaScript objects to webview in
 * setAndroidJSObject(), which runs as soon as the page's WebView exists.
 */
public class WebViewActivity extends com.dortatix.library.widget.web.WebViewActivity {

    protected WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_DATA, getIntent().getStringExtra("url"))
                .putExtra(KEY_TITLE, getIntent().getStringExtra("title"));
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f == mFragment) {
                    webview = v.findViewById(com.dortatix.library.R.id.web_view);
                    setAndroidJSObject();
                }
            }
        }, false);
        super.onCreate(savedInstanceState);
    }

    /**
     * A page started from here that returns RESULT_OK (a card bound, say) changes what this page
     * shows, so it is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            webview.reload();
        }
    }

    /**
     * 注册供页面调用的JS对象
     */
    protected void setAndroidJSObject() {
    }
}
