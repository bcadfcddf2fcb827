/*
 * Fragment that shows an HTML description, passed in its arguments, in a WebView and tells
 * FixWebViewHeight each time a page has finished loading.
 */
package com.weltano.platform.shopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.Uri;
import com.weltano.platform.common.FixWebViewHeight;
import com.weltano.unite.service.platform.R;

/**
 * 商品详情: shows the goods' description HTML. The page sits in the goods screen's scroll view, so
 * the WebView takes the page's full height.
 */
public class CommodityDetailedFragment extends BaseAppCompatFragment {

    private static final String KEY_CONTENT = "content";

    /**
     * The only place the content argument is set; a fragment created another way has null
     * getArguments() when its view is built.
     */
    public static CommodityDetailedFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        CommodityDetailedFragment fragment = new CommodityDetailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the view, so it is not added to container here.
        return inflater.inflate(R.layout.fragment_commodity_detailed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = ButterKnife.findById(view, R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Built once per view and captured by the client below, so every finished load reaches the
        // same helper.
        final FixWebViewHeight fixWebViewHeight = new FixWebViewHeight(mActivity, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The base WebViewClient call runs first, then the helper sees the finished page.
                super.onPageFinished(view, url);
                fixWebViewHeight.onPageFinished();
            }
        });
        // Relative image paths in the description resolve against the server.
        webView.loadDataWithBaseURL(Uri.URI_HEAD, getArguments().getString(KEY_CONTENT), "text/html", "utf-8", null);
    }
}
