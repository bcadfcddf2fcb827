/*
 * Entry point for getting loading and message overlays for a screen, exposed as two callback
 * interfaces. create returns the implementation, whose two factory methods each lazily build one
 * overlay.
 */
package com.dortatix.library.widget.friendly;

import android.app.Activity;
import android.view.View;

public abstract class FriendlyInteractionDelegate {
    
    /**
     * Each call returns a new instance, so the cached overlays belong to that instance alone.
     */
    public static FriendlyInteractionDelegate create() {
        return new FriendlyInteractionImpl();
    }

    public abstract FriendlyInteractionLoadCallBack createLoad(Activity activity,View container);

    public abstract FriendlyInteractionMessageCallBack createMessage(Activity activity,View container);
}
