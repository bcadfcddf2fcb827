/*
 * Binds or unbinds a user id as a Umeng push alias, so pushes can be addressed to that user. Both
 * methods use the same fixed alias type, so a delete matches only an alias set through setAlias.
 * The callbacks ignore the outcome, so failures are not reported.
 */
package com.weltano.platform.common;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * Umeng消息推送辅助类
 */

public class UmengPushUtil {

    /**
     * 设置别名
     */
    public static void setAlias(Context context, String uid) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setAlias(uid, "fjyg", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
    }

    /**
     * 删除别名
     */
    public static void deleteAlias(Context context, String uid) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.deleteAlias(uid, "fjyg", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
    }
}
