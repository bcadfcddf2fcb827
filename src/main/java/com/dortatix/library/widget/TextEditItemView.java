/*
 * Builds a horizontal row in code: a title from android:text, a right-aligned value view, and a
 * borderless single-line input that starts hidden. Both right-hand views share the android:hint
 * and the remaining width. setEditText swaps the value view for the input, and no method here
 * shows the value view again.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行设置项: 左边是标题(布局里的 android:text),右边是选择的结果(setSelectText)
 * 或可编辑的输入框(setEditText 后显示); android:hint 是右边的提示文字
 */
public class TextEditItemView extends LinearLayout {
    private TextView mSelectView;
    private EditText mEditView;

    public TextEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attributes are read by index in the order given here, so index 0 is text and 1 is hint;
        // the array is recycled once both are copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence hint = a.getText(1);
        a.recycle();

        TextView titleView = new TextView(context);
        titleView.setText(title);
        mSelectView = new TextView(context);
        mSelectView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mSelectView.setHint(hint);
        mEditView = new EditText(context);
        mEditView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mEditView.setBackground(null);
        mEditView.setSingleLine();
        mEditView.setHint(hint);
        mEditView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the value view or the input whatever the title leaves, while
        // the GONE one takes no space.
        addView(mSelectView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mEditView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setSelectText(String text) {
        mSelectView.setText(text);
    }

    /**
     * @param colorResId 颜色资源id
     */
    public void setSelectTextColor(int colorResId) {
        // Takes a color resource id, not a color value, resolved against this view's context.
        mSelectView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * 换成输入框显示,并填入 text
     */
    public void setEditText(String text) {
        mSelectView.setVisibility(GONE);
        mEditView.setVisibility(VISIBLE);
        mEditView.setText(text);
    }

    public String getEditText() {
        return mEditView.getText().toString();
    }
}
