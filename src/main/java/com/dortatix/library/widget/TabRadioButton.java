/*
 * A radio button for tab bars that shows a top icon above bottom-centred text. It swaps both icon
 * and text colour between an unchecked pair and a checked pair read from custom XML attributes.
 * The attribute constructor resolves the colour resource ids to colour values and hides the
 * default radio circle and background. It then applies the current checked state and registers
 * itself as its own checked-change listener, so every later toggle repeats that step.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import com.dortatix.library.R;

public class TabRadioButton extends AppCompatRadioButton implements CompoundButton.OnCheckedChangeListener {

    /**
     * Drawable resource ids; 0 when the attribute is missing.
     */
    private int mIconRes;
    private int mCheckedIconRes;
    /**
     * Each holds a colour resource id until the constructor resolves it to a colour int; 0 means
     * unset.
     */
    private int mTextColor;
    private int mCheckedTextColor;

    /**
     * This constructor reads no attributes, so all four icon and colour fields stay 0.
     */
    public TabRadioButton(Context context) {
        super(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.TabRadioButtonStyleable);
        // 获取属性id
        mIconRes = tArray.getResourceId(R.styleable.TabRadioButtonStyleable_radio_icon, 0);
        mTextColor = tArray.getResourceId(R.styleable.TabRadioButtonStyleable_radio_text_color, 0);
        mCheckedIconRes = tArray.getResourceId(R.styleable.TabRadioButtonStyleable_radio_checked_icon, 0);
        mCheckedTextColor = tArray.getResourceId(R.styleable.TabRadioButtonStyleable_radio_checked_text_color, 0);
        tArray.recycle(); // 回收资源
        Resources resources = getResources();
        /** 去除底部的原始控件 */
        this.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        this.setBackgroundResource(android.R.color.transparent);
        // Text sits at the bottom so the top icon stays above it.
        this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (mTextColor != 0) {
            // 颜色的时候使用 resources.getColor(); API 23就会被废弃
            mTextColor = resources.getColor(mTextColor);
        }
        if (mCheckedTextColor != 0) {
            mCheckedTextColor = resources.getColor(mCheckedTextColor);
        }
        // 初始化监听
        onCheck(isChecked());
        // Registered after the initial onCheck, so the checked state from XML is applied once
        // without a toggle.
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onCheck(isChecked);
    }

    /**
     * 是否选中了
     *
     * @param isChecked 是否选中
     */
    private void onCheck(boolean isChecked) {
        if (isChecked) { // 改变资源图片 和 文字颜色
            this.setTextColor(mCheckedTextColor);
            // The checked pair is used here; the else branch restores the unchecked pair.
            this.setCompoundDrawablesWithIntrinsicBounds(mCheckedIconRes);
        } else {
            this.setTextColor(mTextColor);
            this.setCompoundDrawablesWithIntrinsicBounds(mIconRes);
        }
    }

    /**
     * 设置Drawable
     */
    public void setCompoundDrawablesWithIntrinsicBounds(int idRes) {
        // idRes must name a drawable, or be 0 (an unset icon attribute), which shows no icon.
        Drawable drawable = idRes == 0 ? null : getResources().getDrawable(idRes);
        if (drawable != null) {
            // Bounds use the drawable's minimum size, since setCompoundDrawables draws with the
            // bounds already set on the drawable.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The icon goes in the top slot only, and the other three slots are cleared.
        this.setCompoundDrawables(null, drawable, null, null);
    }
}
