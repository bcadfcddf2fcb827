// Stand-in for com.umeng.socialize.UMShareAPI of Umeng share / third-party log-in (com.umeng.socialize), which is not served here: only the members the app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Third-party sign-in. The platform apps cannot be had, so
 * this answers as a configured platform's app does once the user approves: the user's openid on
 * that platform (fixed for the app id) and a fresh access token.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;
    private static int sTokenCount;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return PlatformConfig.getAppId(media) != null;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        final String appId = PlatformConfig.getAppId(media);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
                if (appId == null) {
                    listener.onError(media, 0, new Throwable(media.getLabel() + "未安装"));
                    return;
                }
                String openid = UUID.nameUUIDFromBytes((media.getPlatform() + ":" + appId).getBytes()).toString();
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("uid", openid);
                data.put("accessToken", media.getPlatform() + "-" + (++sTokenCount) + "-" + UUID.randomUUID());
                listener.onComplete(media, 0, data);
            }
        });
    }

    /**
     * The stand-in answers without leaving the app, so no platform result comes back here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
