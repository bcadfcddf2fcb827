// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of Umeng share / third-party log-in (com.umeng.socialize), which is not served here: only the members the app calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app logs in with and shares to.
 * Each one names the platform app (configured through PlatformConfig) that serves it.
 */
public enum SHARE_MEDIA {
    QQ("QQ", "qq"),
    QZONE("QQ空间", "qq"),
    WEIXIN("微信", "weixin"),
    WEIXIN_CIRCLE("微信朋友圈", "weixin"),
    WEIXIN_FAVORITE("微信收藏", "weixin");

    private final String label;
    private final String platform;

    SHARE_MEDIA(String label, String platform) {
        this.label = label;
        this.platform = platform;
    }

    public String getLabel() {
        return label;
    }

    public String getPlatform() {
        return platform;
    }
}
