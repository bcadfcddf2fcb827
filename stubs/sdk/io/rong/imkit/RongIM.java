// Stand-in for io.rong.imkit.RongIM of RongCloud IM 2.x, which is not served here: only the members the app calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IM 2.x's RongIM. connect accepts the tokens the backend stand-in issues
 * ("rong-<userId>-..."); startPrivateChat opens the app's conversation screen through its intent
 * filter and keeps the conversation for the chat list, and the messages sent in it for the
 * conversation screen; user infos come from the app's provider.
 */
public class RongIM {
    private static final String TOKEN_HEAD = "rong-";
    private static final RongIM sInstance = new RongIM();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static String sAppKey;
    private static UserInfoProvider sProvider;
    private static boolean sCacheUserInfo;
    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    private final List<Conversation> mConversations = new ArrayList<>();
    private final Map<String, List<String>> mMessages = new HashMap<>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Answers on the main thread, as the IM server's reply would.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sAppKey == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                    return;
                }
                String userId = null;
                if (token != null && token.startsWith(TOKEN_HEAD)) {
                    int end = token.indexOf('-', TOKEN_HEAD.length());
                    userId = end < 0 ? token.substring(TOKEN_HEAD.length()) : token.substring(TOKEN_HEAD.length(), end);
                }
                if (userId == null || userId.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The cached info of a user, else the provider's answer (cached when the provider asked so).
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = mUserInfoCache.get(userId);
        if (info == null && sProvider != null) {
            info = sProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                mUserInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        for (int i = mConversations.size() - 1; i >= 0; i--) {
            if (mConversations.get(i).getTargetId().equals(targetId)) mConversations.remove(i);
        }
        mConversations.add(0, new Conversation(targetId, title));
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The messages sent in the conversation with the user, oldest first; the conversation screen adds to it. */
    public List<String> getMessages(String targetId) {
        List<String> messages = mMessages.get(targetId);
        if (messages == null) {
            mMessages.put(targetId, messages = new ArrayList<>());
        }
        return messages;
    }

    /** The private chats started so far, the latest first. */
    public List<Conversation> getConversationList() {
        return new ArrayList<>(mConversations);
    }
}
