// Stand-in for com.umeng.socialize.ShareAction of Umeng share / third-party log-in (com.umeng.socialize), which is not served here: only the members the app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * open() shows the share panel (the display list); the
 * chosen platform gets the link, which is recorded in SHARED, and the callback hears the outcome.
 */
public class ShareAction {
    /** Every share that went out, oldest first. */
    public static final List<ShareAction> SHARED = new ArrayList<>();

    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;
    private SHARE_MEDIA mPlatform;

    public ShareAction(Activity activity) {
        this.mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.mListener = listener;
        return this;
    }

    public void open() {
        String[] labels = new String[mDisplayList.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mDisplayList[i].getLabel();
        }
        new AlertDialog.Builder(mActivity).setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(mDisplayList[which]);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void share(SHARE_MEDIA platform) {
        mPlatform = platform;
        if (mListener != null) mListener.onStart(platform);
        if (PlatformConfig.getAppId(platform) == null) {
            if (mListener != null) mListener.onError(platform, new Throwable(platform.getLabel() + "未安装"));
            return;
        }
        SHARED.add(this);
        if (mListener != null) mListener.onResult(platform);
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public UMWeb getWeb() {
        return mWeb;
    }
}
