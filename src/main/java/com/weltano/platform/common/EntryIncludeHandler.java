/*
 * Fills an included entry layout with an image shown from pic through ImageUtil, plus a title and
 * a content line.
 */
package com.weltano.platform.common;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatix.library.utils.ImageUtil;
import com.weltano.unite.service.platform.R;

public class EntryIncludeHandler {
    public static void handle(Context context, RelativeLayout layout, String title, String pic, String text) {
        // All three views are looked up inside layout, so it must contain all three ids; a missing
        // id gives null and the calls below fail.
        ImageView mIvMerchantRegisterIcon = layout.findViewById(R.id.iv_merchant_register_icon);
        TextView mTvMerchantRegisterContent = layout.findViewById(R.id.tv_merchant_register_content);
        TextView mTvMerchantRegisterTitle = layout.findViewById(R.id.tv_merchant_register_title);

        ImageUtil.displayDefault(context, pic, mIvMerchantRegisterIcon);
        mTvMerchantRegisterContent.setText(text);
        mTvMerchantRegisterTitle.setText(title);
    }
}
