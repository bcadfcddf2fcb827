// Stand-in for com.umeng.socialize.PlatformConfig of Umeng share / third-party log-in (com.umeng.socialize), which is not served here: only the members the app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app id of each configured platform.
 * Only configured platforms count as installed for log-in and sharing.
 */
public class PlatformConfig {
    private static final Map<String, String> APP_IDS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        APP_IDS.put("weixin", appId);
    }

    public static void setQQZone(String appId, String appKey) {
        APP_IDS.put("qq", appId);
    }

    static String getAppId(SHARE_MEDIA media) {
        return APP_IDS.get(media.getPlatform());
    }
}
