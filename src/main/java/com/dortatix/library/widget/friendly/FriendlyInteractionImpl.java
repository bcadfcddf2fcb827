/*
 * Hands out one loading overlay and one message overlay per instance, building each on first
 * request. Later calls return the cached object and ignore their activity and container arguments,
 * so one instance serves a single screen.
 */
package com.dortatix.library.widget.friendly;

import android.app.Activity;
import android.view.View;

public class FriendlyInteractionImpl
        extends FriendlyInteractionDelegate {

    private FriendlyInteractionLoadCallBack mFriendlyInteractionLoadCallBack;
    private FriendlyInteractionMessageCallBack mFriendlyInteractionMessageCallBack;

    @Override
    public FriendlyInteractionLoadCallBack createLoad(Activity activity,
                                                      View container) {
        // Only the first call's activity and container are used; a second screen passed later
        // still receives the first overlay.
        if (mFriendlyInteractionLoadCallBack == null) {
            mFriendlyInteractionLoadCallBack = new FriendlyInteractionLoader(activity,container);
        }
        return mFriendlyInteractionLoadCallBack;
    }

    @Override
    public FriendlyInteractionMessageCallBack createMessage(Activity activity,View container) {

        if (mFriendlyInteractionMessageCallBack == null) {
            mFriendlyInteractionMessageCallBack= new FriendlyInteractionMessager(activity, container);
        }
        return mFriendlyInteractionMessageCallBack;
    }


}
