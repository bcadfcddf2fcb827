/*
 * Connects the app to the RongIM messaging SDK. getRongToken asks the app's API for a token for a
 * user id, stores it in a static field and, when it is non-null, passes it to connectRongYun,
 * which opens the connection and registers a user-info provider. The provider answers each lookup
 * at once with a placeholder and fills RongIM's cache later from the member API, using
 * setRongIMUserInfo as the cache write. The remaining helpers pass straight through to RongIM.
 */
package com.weltano.platform.main;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.LogUtil;
import com.weltano.platform.App;
import com.weltano.platform.member.Member;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongYunUtil {
    /**
     * Holds the last token the API returned; it is reset to null when the response is null or the
     * request fails.
     */
    private static String RongToken = null;

    public static void getRongToken(final Activity activity, String id) {
        // The request runs asynchronously through HttpUtil, so this method returns before the
        // token arrives, and the connection starts from the callback.
        HttpUtil.startRetrofitCall(activity, App.getApiService().getRongToken(id), new RxRetrofitCallback<String>() {
            @Override
            public void onSuccess(String model, Object cookie) {
                if (model != null) {
                    RongToken = model;
                    connectRongYun(RongToken, activity);
                } else {
                    RongToken = null;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("获取融云Token失败！");
                RongToken = null;
            }
        });
    }


    /**
     * A null token only logs: no connection is attempted and no provider is registered.
     */
    public static void connectRongYun(String token, final Activity activity) {
        if (token == null) {
            LogUtil.e("融云Token为空！");
        } else {
            // The outcome is reported only through log calls; an invalid token or an error leads
            // to no retry here.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.e("融云Token无效！");
                }

                @Override
                public void onSuccess(String s) {
                    LogUtil.e("连接融云成功！" + s);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.e("连接融云失败！" + errorCode.getMessage());
                }
            });

            // The true flag asks RongIM to cache the returned user info, which is what lets the
            // later refreshUserInfoCache call replace the placeholder.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(final String userId) {
                    // Fetch the member asynchronously and refresh the cache; return a placeholder meanwhile
                    HttpUtil.startRetrofitCall(activity, false, App.getApiService().getMemberData(userId), new RxRetrofitCallback<Member>() {
                        @Override
                        public void onSuccess(Member model, Object cookie) {
                            if (model != null) {
                                // A null Member or a failed call leaves the placeholder entry in
                                // the cache.
                                setRongIMUserInfo(userId, model.nickname, model.headImg);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                    // Returned at once, before the fetch completes: an empty name and a fixed
                    // default avatar stay in place until the member data arrives.
                    return new UserInfo(userId, "", Uri.parse("http://www.shop.example//public/style/images/my_txiang.png"));
                }
            }, true);
        }
    }


    public static void setRongUserInfoProvider(RongIM.UserInfoProvider userInfoProvider, boolean isCacheUserInfo) {
        RongIM.setUserInfoProvider(userInfoProvider, isCacheUserInfo);
    }

    /**
     * userID must not be null. A null avatar string gives a null avatar Uri.
     */
    public static void setRongIMUserInfo(@NonNull String userID, String userName, String avtarUlr) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userID, userName, avtarUlr == null ? null : Uri.parse(avtarUlr)));
    }

    public static void startConversation(Context context, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }
}
