/*
 * Sends a plain-text share straight to one fixed activity inside one of four apps, chosen by an
 * int constant. share maps the constant to a package and activity pair in SHARE_COMPONENT. It
 * checks with Utils.isAvailable that the package is installed, shows a short toast if not, and
 * otherwise starts that activity.
 */
package com.dortatix.library.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareUtil {

    public static final int QQ = 0;
    public static final int WEIBO = 1;
    public static final int WEIXIN = 2;
    public static final int WEIXIN_PYQ = 3;

    /**
     * Source-only retention lets lint check share's argument against these four constants without
     * keeping the annotation at runtime.
     */
    @IntDef({QQ, WEIBO, WEIXIN, WEIXIN_PYQ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareComponent {
    }

    /**
     * Package and activity pairs in the order QQ, WEIXIN, WEIXIN_PYQ, WEIBO, which is not the
     * order of the constant values: WEIBO is 1, but its pair sits at indexes 6 and 7. The indexes
     * must change together with the branches in share.
     */
    private static final String[] SHARE_COMPONENT = {
            "com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.JumpActivity",
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI",
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI",
            "com.sina.weibo",
            "com.sina.weibo.composerinde.ComposerDispatchActivity"
    };

    public static void share(Context context, @ShareComponent int shareComponent, String title, String desc) {
        String shareApp = null;
        String shareView = null;
        if (shareComponent == QQ) {
            shareApp = SHARE_COMPONENT[0];
            shareView = SHARE_COMPONENT[1];
        } else if (shareComponent == WEIXIN) {
            shareApp = SHARE_COMPONENT[2];
            shareView = SHARE_COMPONENT[3];
        } else if (shareComponent == WEIXIN_PYQ) {
            shareApp = SHARE_COMPONENT[4];
            shareView = SHARE_COMPONENT[5];
        } else if (shareComponent == WEIBO) {
            shareApp = SHARE_COMPONENT[6];
            shareView = SHARE_COMPONENT[7];
        }

        //首先判断是否安装了对应的应用
        if (!Utils.isAvailable(context, shareApp)) {
            ToastUtil.showShortToast(context, "您还没有相应的软件,不能分享!!");
        } else {
            // A text/plain send with both a subject and a body; the target activity decides which
            // of the two it uses.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, desc);
            // NEW_TASK allows starting the activity from a context that is not an Activity, such
            // as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = new ComponentName(shareApp, shareView);
            intent.setComponent(componentName);
            context.startActivity(intent);
        }
    }

    public static void share(Context context) {

    }
}
