package com.weltano.platform.member.manage;

import com.weltano.platform.common.WebViewActivity;

/**
 * 提现页面 (the withdrawal web page, opened with "url" and "title")
 */
public class EnchashmentActivity extends WebViewActivity {
}
