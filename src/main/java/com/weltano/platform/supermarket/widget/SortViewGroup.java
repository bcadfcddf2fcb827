/*
 * Horizontal container that makes its SortDelegate children act as a single-choice group. After
 * inflation it gives every such child one shared listener and records the checked child as active,
 * checking the first one if none is checked. Tapping the active child flips its changed state;
 * tapping another child unchecks the old one and checks the new one.
 */
package com.weltano.platform.supermarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序列表容器
 *
 */

public class SortViewGroup extends LinearLayout {

  /**
   * The currently active option; stays null when there are no children.
   */
  private SortDelegate mShowDelegate;

  public SortViewGroup(Context context) {
    this(context, null);
  }

  public SortViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  private void initViews() {
    int count = getChildCount();
    if (count == 0)
      return;
    List<SortDelegate> checkViews = new ArrayList<SortDelegate>();
    for (int i = 0; i < count; i++) {
      View view = getChildAt(i);
      if (view instanceof SortDelegate) {
        SortDelegate sortView = (SortDelegate) view;
        checkViews.add(sortView);
        sortView.setOnCheckedClickListener(mOnCheckedClickListener);
        // If several children are checked, the last one becomes active.
        if (sortView.isChecked()) {
          mShowDelegate = sortView;
        }
      }
    }
    if (mShowDelegate == null) {
      mShowDelegate = checkViews.get(0);
      mShowDelegate.setChecked(true);
    }
  }

  private SortView.OnCheckedClickListener mOnCheckedClickListener = new SortView.OnCheckedClickListener() {
    @Override
    public void onCheck(SortDelegate sortDelegate, boolean isChecked) {
      // Compared by reference: a repeat tap on the active option only toggles its icon.
      if (mShowDelegate == sortDelegate) {
        mShowDelegate.setChange(!mShowDelegate.isChanged());
      } else {
        mShowDelegate.setChecked(false);
        mShowDelegate = sortDelegate;
        // Checking the new option also sets it to changed, so it starts on drawable index 1.
        mShowDelegate.setChecked(true);
      }
    }
  };
}
