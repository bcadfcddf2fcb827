/*
 * Puts a loading view into the FrameLayout with id content_container and toggles its visibility.
 * show inflates the view on its first call and only unhides it afterwards; hide needs show or
 * setView to have been called first.
 */
package com.dortatix.library.widget.friendly;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dortatix.library.R;

public class FriendlyInteractionLoader
        implements FriendlyInteractionLoadCallBack {

    private Activity mActivity;
    private FrameLayout mContentContainer;
    private View        mView;

    FriendlyInteractionLoader(Activity activty,View container) {
        super();
        mActivity = activty;
        // With no container, the lookup runs across the whole activity; otherwise it is limited to
        // the given view's subtree.
        if (container == null) {
            mContentContainer = (FrameLayout) activty.findViewById(R.id.content_container);
        } else {
            mContentContainer =  (FrameLayout)container.findViewById(R.id.content_container);
        }
    }

    @Override
    public void show() {

        if (mView != null) {

            mView.setVisibility(View.VISIBLE);
        } else {
            // Inflating with attachToRoot false still applies the container's layout params, and
            // the explicit addView then attaches the view once.
            mView =
                    LayoutInflater.from(mActivity).inflate(R.layout.friendly_interaction_load_layout, mContentContainer, false);
            mContentContainer.addView(mView);
        }
    }

    @Override
    public void hide() {

        // mView is null until show or setView has run, so calling this first fails.
        mView.setVisibility(View.GONE);
    }

    @Override
    public void setView(View view) {
        // Swapping in the same view does nothing; any other view replaces the current one in the
        // container and is then used by show and hide.
        if (mView != view) {
            mContentContainer.removeView(mView);
            mView = view;
            mContentContainer.addView(view);
        }
    }

    public FriendlyInteractionLoadCallBack getLoadCallBack() {
        return this;
    }
}
