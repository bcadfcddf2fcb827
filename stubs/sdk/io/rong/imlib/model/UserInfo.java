// Stand-in for io.rong.imlib.model.UserInfo of RongCloud IM 2.x, which is not served here: only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * The name and portrait shown for a chat user.
 */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
