/*
 * Chat screen that inflates the conversation layout and takes its centered title from the "title"
 * query parameter of the launching intent's data URI; the intent must therefore carry a data URI.
 */
package com.weltano.platform.common.message;

import android.os.Bundle;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.weltano.unite.service.platform.R;

/**
 * 聊天界面
 *
 */
public class RongConversationActivity extends BaseAppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_conversation);
        String title = getIntent().getData().getQueryParameter("title");
        setCenterTitle(title);
        setEnabledNavigation(true);

    }


}
