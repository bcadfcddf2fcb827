/*
 * A text view that acts as a checkable item, switching its compound drawables and, optionally, its
 * text color with its checked state. The constructor records the drawables and text color given in
 * XML as the unchecked look and reads the checked drawables, checked color and initial state from
 * the RadioImageTextIndicator attributes, then applies that state. A click either hands the event
 * to a listener without changing state, or toggles the view when no listener is set.
 */
package com.dortatix.library.widget.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.dortatix.library.R;

public class RadioImageTextView
        extends AppCompatTextView
        implements View.OnClickListener {

    /**
     * Slots 0 to 3 hold the left, top, right and bottom drawables, the same order
     * setCompoundDrawablesWithIntrinsicBounds takes. A side with no checked attribute stays null
     * and so shows no drawable while checked.
     */
    private final Drawable[] mCheckedDrawables = new Drawable[4];
    /**
     * The unchecked look, taken from the drawables the view had when it was constructed.
     */
    private Drawable[] mDrawables;

    private boolean           mChecked;
    private ColorStateList    mTextCheckedColor;
    private ColorStateList    mTextColor;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public RadioImageTextView(Context context) {
        this(context, null);
    }

    public RadioImageTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RadioImageTextView(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Captured before setChecked runs below, so the XML drawables and color are kept as the
        // unchecked state.
        mDrawables = getCompoundDrawables();
        mTextColor = getTextColors();

        Resources.Theme theme = context.getTheme();
        // defStyleAttr is also passed as the default style resource.
        TypedArray arr = theme.obtainStyledAttributes(attrs,
                R.styleable.RadioImageTextIndicator,
                defStyleAttr,
                defStyleAttr);

        // Only attributes actually set are iterated, so the defaults of null drawables, unchecked
        // and no checked color stay for anything missing.
        int n = arr.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = arr.getIndex(i);
            if (attr == R.styleable.RadioImageTextIndicator_drawableCheckedLeft) {
                mCheckedDrawables[0] = arr.getDrawable(attr);
            } else if (attr == R.styleable.RadioImageTextIndicator_drawableCheckedTop) {
                mCheckedDrawables[1] = arr.getDrawable(attr);
            } else if (attr == R.styleable.RadioImageTextIndicator_drawableCheckedRight) {
                mCheckedDrawables[2] = arr.getDrawable(attr);
            } else if (attr == R.styleable.RadioImageTextIndicator_drawableCheckedBottom) {
                mCheckedDrawables[3] = arr.getDrawable(attr);
            } else if (attr == R.styleable.RadioImageTextIndicator_checked) {
                mChecked = arr.getBoolean(attr, false);
            } else if (attr == R.styleable.RadioImageTextIndicator_textCheckedColor) {
                mTextCheckedColor = arr.getColorStateList(attr);
            }
        }
        arr.recycle();

        // Applies the initial look even when checked is false, through the unconditional redraw in
        // setChecked.
        setChecked(mChecked);
        setOnClickListener(this);
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * The drawables are reapplied on every call, even when the state does not change. If only
     * drawableCheckedTop is set, the checked state shows the top drawable and clears the other
     * three sides.
     */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
        }
        // Without textCheckedColor the text color is never changed, so the view keeps its current
        // color in both states.
        if (mTextCheckedColor != null) {
            setTextColor(mChecked ? mTextCheckedColor : mTextColor);
        }

        setDrawables(mChecked ? mCheckedDrawables : mDrawables);
    }

    private void setDrawables(Drawable[] drawables) {
        setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                drawables[1],
                drawables[2],
                drawables[3]);
    }

    /**
     * With a listener set, for example a group, the view does not toggle itself and leaves the
     * state change to that listener.
     */
    @Override
    public void onClick(View v) {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged((RadioImageTextView) v,
                    isChecked());
        } else {
            toggle();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener
                                                   onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnCheckedChangeListener {
        void onCheckedChanged(RadioImageTextView radioView, boolean isChecked);
    }
}
