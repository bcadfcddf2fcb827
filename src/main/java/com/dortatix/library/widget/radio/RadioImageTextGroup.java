/*
 * Keeps a set of RadioImageTextView items exclusive, so that one is checked at a time.
 * bindRadioView finds each view by id in the activity and registers the group as its click
 * listener. A click on an item makes the item call onCheckedChanged, which checks that item,
 * unchecks the rest and then passes the event on to the group's own listener.
 */
package com.dortatix.library.widget.radio;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.util.SparseArray;

import butterknife.ButterKnife;

public class RadioImageTextGroup
        implements RadioImageTextView.OnCheckedChangeListener {

    private Activity mContext;
    private RadioImageTextView.OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Keyed by view id; an id is stored only once, however often it is bound.
     */
    private SparseArray<RadioImageTextView> mRadioViews = new SparseArray<RadioImageTextView>();

    public RadioImageTextGroup(Activity context) {
        mContext = context;
    }

    /**
     * Ids already bound are skipped, so the same view is not looked up or registered twice.
     */
    public void bindRadioView(@IdRes int... viewIds) {

        for (int id : viewIds) {
            if (mRadioViews.get(id) == null) {
                RadioImageTextView radioView = ButterKnife.findById(mContext, id);
                radioView.setOnCheckedChangeListener(this);
                mRadioViews.put(id, radioView);
            }
        }
    }

    /**
     * The id must already be bound, because the lookup returns null for an unknown id.
     */
    public void setChecked(@IdRes int id) {

        mRadioViews.get(id).setChecked(true);
        // Every other bound view is unchecked; for example, with ids A, B and C bound,
        // setChecked(B) checks B and unchecks A and C.
        for (int i = 0; i < getChildSize(); i++) {
            int key = mRadioViews.keyAt(i);
            if (key != id) {
                mRadioViews.get(key).setChecked(false);
            }
        }
    }

    /**
     * Compares by view id, so the given view need not be one of the bound views in order to be
     * checked.
     */
    public void setChecked(RadioImageTextView radio) {

        radio.setChecked(true);
        for (int i = 0; i < getChildSize(); i++) {
            int key = mRadioViews.keyAt(i);
            if (key != radio.getId()) {
                mRadioViews.get(key).setChecked(false);
            }
        }
    }

    public void setOnCheckedChangeListener(RadioImageTextView.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public int getChildSize() {
        return mRadioViews.size();
    }

    /**
     * isChecked is the state the item had before the click, because the view reports its own state
     * without toggling. A click on an unchecked item therefore checks it here, but the listener
     * receives false.
     */
    @Override
    public void onCheckedChanged(RadioImageTextView radioView, boolean isChecked) {

        setChecked(radioView);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(radioView, isChecked);
        }
    }
}
