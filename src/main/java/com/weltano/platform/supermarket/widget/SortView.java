/*
 * A sort option made of a label and an icon in a centred LinearLayout. Checked state picks the
 * label colour and shows the icon; unchecked hides the icon. Changed state switches the icon
 * between the normal and changed drawables. A click goes to the registered listener if there is
 * one, otherwise the view updates itself: checking an unchecked view, or toggling changed on a
 * checked one.
 */
package com.weltano.platform.supermarket.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltano.unite.service.platform.R;

/**
 * 排序控件
 *
 */
public class SortView extends LinearLayout implements SortDelegate, View.OnClickListener {
  private boolean mChecked;

  private String mTextValue;

  private ColorStateList mTextColor;
  private ColorStateList mTextCheckedColor;
  /**
   * Index 0 holds drawableNormal, shown when not changed; index 1 holds drawableChanged, shown
   * when changed.
   */
  private final Drawable[] mCheckedDrawables = new Drawable[2];
  private TextView mNameView;
  private ImageView mIconView;
  /**
   * Set by setChange; setChecked(true) always sets it to true.
   */
  private boolean mChanged;

  public SortView(Context context) {
    this(context, null);
  }

  public SortView(Context context, AttributeSet attrs) {
    // Uses the platform's textViewStyle as the default style attribute.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The child views must exist before attribute handling, which reads mNameView.
    addItem(context);

    Resources.Theme theme = context.getTheme();
    // defStyleAttr is also passed as the default style resource.
    TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.CheckViewIndicator,
            defStyleAttr, defStyleAttr);
    // Only the attributes actually present are visited, so unset ones keep their defaults.
    final int n = array.getIndexCount();
    for (int i = 0; i < n; i++) {
      int attr = array.getIndex(i);
      if (attr == R.styleable.CheckViewIndicator_text) {
        mTextValue = array.getString(attr);
      } else if (attr == R.styleable.CheckViewIndicator_drawableNormal) {
        mCheckedDrawables[0] = array.getDrawable(attr);
      } else if (attr == R.styleable.CheckViewIndicator_drawableChanged) {
        mCheckedDrawables[1] = array.getDrawable(attr);
      } else if (attr == R.styleable.CheckViewIndicator_checked) {
        mChecked = array.getBoolean(attr, false);
      } else if (attr == R.styleable.CheckViewIndicator_textCheckedColor) {
        mTextCheckedColor = array.getColorStateList(attr);
      } else if (attr == R.styleable.CheckViewIndicator_android_textColor) {
        mTextColor = array.getColorStateList(attr);
      }
    }

    array.recycle();
    // Falls back to the label's default colours. If no checked colour is given either, checked and
    // unchecked look alike except for the icon.
    if (mTextColor == null) {
      mTextColor = mNameView.getTextColors();
    }
    if (mTextCheckedColor == null) {
      mTextCheckedColor = mTextColor;
    }
    mNameView.setText(mTextValue);
    // Applies the initial state; checked="true" in XML therefore starts with the changed drawable.
    setChecked(mChecked);
    setOnClickListener(this);
  }

  private void addItem(Context context) {
    mNameView = new TextView(context);
    mIconView = new ImageView(context);

    LayoutParams params = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    mNameView.setLayoutParams(params);
    mIconView.setLayoutParams(params);
    addView(mNameView);
    addView(mIconView);
    setGravity(Gravity.CENTER);
  }


  @Override
  public void setChange(boolean isChange) {
    mChanged = isChange;
    if (isChange) {
      mIconView.setImageDrawable(mCheckedDrawables[1]);
    } else {
      mIconView.setImageDrawable(mCheckedDrawables[0]);
    }
  }

  public boolean isChecked() {
    return mChecked;
  }

  public void setChecked(boolean checked) {
    mChecked = checked;
    if (checked) {
      mNameView.setTextColor(mTextCheckedColor);
      // Checking always resets the view to changed, showing drawable index 1.
      setChange(true);
    } else {
      mNameView.setTextColor(mTextColor);
      // Unchecking removes the icon but leaves mChanged as it was.
      mIconView.setImageDrawable(null);
    }
  }

  @Override
  public boolean isChanged() {
    return mChanged;
  }

  @Override
  public void onClick(View v) {
    if (null != mOnCheckedClickListener) {
      mOnCheckedClickListener.onCheck(this, this.mChecked);
    } else {
      if (mChecked) {
        setChange(!mChanged);
      } else {
        setChecked(true);
      }
    }
  }

  private OnCheckedClickListener mOnCheckedClickListener;

  public interface OnCheckedClickListener {
    /**
     * Receives the tapped option and its checked state from before the tap.
     */
    void onCheck(SortDelegate sortDelegate, boolean isChecked);
  }

  @Override
  public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {
    this.mOnCheckedClickListener = onCheckedClickListener;
  }
}
