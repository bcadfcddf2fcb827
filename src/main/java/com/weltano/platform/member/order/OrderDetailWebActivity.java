package com.weltano.platform.member.order;

import com.weltano.platform.common.WebViewActivity;

/**
 * 订单详情页面 (the order's web page, opened with "url" and "title")
 */
public class OrderDetailWebActivity extends WebViewActivity {
}
