/*
 * A support-library fragment base that wraps each subclass's content view inside a common base
 * layout and lazily supplies helpers for loading and message feedback. onAttach must run before
 * either inflate overload, because it captures the LayoutInflater and, when the host is a
 * BaseAppCompatActivity, the typed activity. Each inflate overload stores the wrapped root, which
 * the loader and messager getters later hand to the shared delegate together with the activity.
 */
package com.dortatix.library.fragment;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dortatix.library.R;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.widget.friendly.FriendlyInteractionDelegate;
import com.dortatix.library.widget.friendly.FriendlyInteractionLoadCallBack;
import com.dortatix.library.widget.friendly.FriendlyInteractionMessageCallBack;

/**
 * 以此类作为应用的基类以供继承
 */

public abstract class BaseAppCompatFragment extends Fragment {

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_OTHER = "KEY_OTHER";
    public static final String KEY_DATA = "KEY_DATA";
    protected BaseAppCompatActivity mActivity;
    private LayoutInflater mLayoutInflater;
    private FriendlyInteractionDelegate mFriendlyInteractionDelegate;
    private View mRootView;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of any other Activity type leaves mActivity null, and that null is what the
        // loader and messager getters pass on.
        if (activity instanceof BaseAppCompatActivity){
            mActivity = (BaseAppCompatActivity) activity;
        }
        mLayoutInflater = LayoutInflater.from(activity);
    }
    public View inflate(int resource, @Nullable ViewGroup container){
        View contentView = mLayoutInflater.inflate(resource, container, false);
        // attachToRoot is false so the content can be added to the base layout's content
        // container; the wrapper, not the content view, is returned and kept as mRootView.
        return mRootView = getView(mLayoutInflater, container, contentView);
    }

    public View inflate(View view, @Nullable ViewGroup container){
        return mRootView = getView(mLayoutInflater, container, view);
    }

    private static View getView(LayoutInflater inflater, ViewGroup container, View content){
        View rootView = inflater.inflate(R.layout.simple_fragment_base_layout, container, false);
        FrameLayout mContentLayout = ButterKnife.findById(rootView, R.id.content_container);
        mContentLayout.addView(content);
        return rootView;
    }

    public FriendlyInteractionDelegate getFriendlyInteractionDelegate(){
        // Created on first request and reused afterwards, so every loader and messager from this
        // fragment comes from one delegate.
        if (mFriendlyInteractionDelegate == null) {
            mFriendlyInteractionDelegate = FriendlyInteractionDelegate.create();
        }
        return mFriendlyInteractionDelegate;
    }

    public FriendlyInteractionLoadCallBack getFriendlyInteractionLoader(){

        // mRootView stays null until an inflate overload has run, so call this after inflating.
        return getFriendlyInteractionDelegate().createLoad(mActivity, mRootView);
    }

    public FriendlyInteractionMessageCallBack getFriendlyInteractionMessager(){

        return getFriendlyInteractionDelegate().createMessage(mActivity, mRootView);
    }
}
