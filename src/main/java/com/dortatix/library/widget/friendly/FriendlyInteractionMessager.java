/*
 * Puts a message view with an icon and a text into the FrameLayout with id content_container. show
 * inflates the layout on its first call, adds it and looks up the icon and text views; later calls
 * only unhide it. setMessage and setIcon write to those views, so they have an effect only after
 * show has inflated the layout. hide needs show or setView to have been called first.
 */
package com.dortatix.library.widget.friendly;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortatix.library.R;

public class FriendlyInteractionMessager
        implements FriendlyInteractionMessageCallBack {

    private Activity mActivity;
    private FrameLayout mContentContainer;
    private View        mView;

    /**
     * Null until show inflates the layout; setIcon checks for this.
     */
    ImageView mIconView;

    TextView mTextView;

    FriendlyInteractionMessager(Activity activty,View container) {
        super();
        mActivity = activty;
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
            mView =
                    LayoutInflater.from(mActivity).inflate(R.layout.friendly_interaction_message_layout, mContentContainer, false);
            mContentContainer.addView(mView);
            // The child views are found only on this first inflation, and setView does not touch
            // them.
            mIconView = ButterKnife.findById(mView, R.id.icon_view);
            mTextView = ButterKnife.findById(mView, R.id.text_view);
        }
    }

    @Override
    public void hide() {

        // mView is null until show or setView has run, so calling this first fails.
        mView.setVisibility(View.GONE);
    }

    @Override
    public void setView(View view) {
        // Replacing the view leaves mIconView and mTextView pointing at the children of the
        // inflated layout, if one was inflated.
        if (mView != view) {
            mContentContainer.removeView(mView);
            mView = view;
            mContentContainer.addView(view);
        }
    }

    @Override
    public void setMessage(String text) {

        // Before the first show there is no text view yet, so the text is dropped rather than kept
        // for later.
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    @Override
    public void setIcon(int icon) {
        if (mIconView != null) {
            mIconView.setImageResource(icon);
        }
    }

    public FriendlyInteractionMessageCallBack getMessageCallBack() {
        return this;
    }
}
