/*
 * Contract between one sort option and SortViewGroup: checked marks the active option, changed
 * switches its icon between two drawables, and the listener reports taps.
 */
package com.weltano.platform.supermarket.widget;

public interface SortDelegate {
  boolean isChanged();

  void setChange(boolean isChange);

  boolean isChecked();

  void setChecked(boolean checked);

  void setOnCheckedClickListener(SortView.OnCheckedClickListener onCheckedClickListener);
}
