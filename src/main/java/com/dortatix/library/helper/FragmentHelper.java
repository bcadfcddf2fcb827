/*
 * Switches which registered fragment is visible in one container. show hides the current fragment,
 * adds the new one on its first display and only shows it on later ones, so each fragment's
 * instance and views survive switching. Fragments must be registered with addFragmentItem before
 * show(String) can find them by tag.
 */
package com.dortatix.library.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;

public class FragmentHelper {

    /**
     * Keyed by the FragmentInfo tag, so registering a second info with the same tag replaces the
     * first.
     */
    private HashMap<String, FragmentInfo> mFragmentItems = new HashMap<>();
    private FragmentInfo mShowingInfo;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mFrameRes;

    public FragmentHelper(Context context, FragmentManager fragmentManager, int frameRes) {
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
        this.mFrameRes = frameRes;
        mFragmentItems.clear();
    }

    public void addFragmentItem(FragmentInfo info) {
        mFragmentItems.put(info.getTag(), info);
    }

    public void show(String tag) {
        show(mFragmentItems.get(tag));
    }

    public boolean isShowing(String tag) {
        return mShowingInfo != null && mShowingInfo.mTag != null && mShowingInfo.mTag.equals(tag);
    }

    public void show(FragmentInfo info) {
        // The back stack is disallowed so that the back key does not undo a switch.
        FragmentTransaction trans = mFragmentManager.beginTransaction().disallowAddToBackStack();
        // Showing the info that is already visible leaves the transaction empty, so nothing is
        // committed.
        if (mShowingInfo != info) {
            if (mShowingInfo != null && mShowingInfo.mFragment != null) {
                trans.hide(mShowingInfo.mFragment);
            }
            mShowingInfo = info;
            // A null info, such as an unregistered tag passed through show(String), hides the
            // current fragment and leaves none visible.
            if (mShowingInfo != null) {
                // isAdd ensures each fragment is added to the container once, and later displays
                // reuse the existing instance.
                if (!mShowingInfo.isAdd) {
                    mShowingInfo.isAdd = true;
                    trans.add(mFrameRes, mShowingInfo.mFragment, mShowingInfo.mTag);
                } else {
                    trans.show(mShowingInfo.mFragment);
                }
            }
        }
        if (!trans.isEmpty()) {
            // Allows switching even after the activity state has been saved, but this change is
            // then lost if that state is restored.
            trans.commitAllowingStateLoss();
        }
    }

    public Fragment getFragment(String tag) {
        // Throws NullPointerException for a tag that was never registered.
        return mFragmentItems.get(tag).mFragment;
    }

    public static class FragmentInfo {

        private String mTag;
        private Fragment mFragment;
        private boolean isAdd;

        public FragmentInfo(@NonNull Fragment fragment) {
            // The tag defaults to the simple class name, so two instances of one class need the
            // two-argument constructor to stay distinct.
            this.mTag = fragment.getClass().getSimpleName();
            this.mFragment = fragment;
        }

        public FragmentInfo(String tag, @NonNull Fragment fragment) {
            this.mTag = tag;
            this.mFragment = fragment;
        }

        public Fragment getFragment() {
            return mFragment;
        }

        public String getTag() {
            return mTag;
        }
    }
}
