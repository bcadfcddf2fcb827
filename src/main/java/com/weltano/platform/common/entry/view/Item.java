/*
 * A compound row view: a RelativeLayout with a fixed-width single-line title TextView on the left
 * and a borderless single-line EditText filling the rest. When inflated from XML, initParams reads
 * the styling attributes first and initView then builds both children from them. getText and
 * setText go straight to the EditText, and the responseClick attribute decides whether the row or
 * its children get touches.
 */
package com.weltano.platform.common.entry.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltano.unite.service.platform.R;

public class Item extends RelativeLayout {
    private String hint;

    private TextView title;
    private EditText input;

    private int titleColor, inputColor;
    private float titleSize, inputSize;
    private float titleWidth;
    private float inputMarginLeft;
    private boolean isResponseClick = false;
    private String titleStr;

    /**
     * This constructor skips initParams, so every field keeps its Java default: width and sizes
     * are 0, colours are 0 (fully transparent), and the hint and title are null.
     */
    public Item(Context context) {
        super(context);
        initView();
    }

    public Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
        initView();
    }

    public Item(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initView();
    }

    //获取自定义属性值
    private void initParams(Context context, AttributeSet attrs) {
        // recycle() must follow the reads.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Item);
        hint = ta.getString(R.styleable.Item_hint);
        titleStr = ta.getString(R.styleable.Item_titleText);
        // The fallbacks 15, 120 and 40 are raw pixel values, because getDimension returns pixels
        // and the sizes are later applied with COMPLEX_UNIT_PX.
        inputSize = ta.getDimension(R.styleable.Item_inputSize, 15);
        titleSize = ta.getDimension(R.styleable.Item_titleSize, 15);
        inputColor = ta.getColor(R.styleable.Item_inputColor, Color.BLACK);
        titleColor = ta.getColor(R.styleable.Item_titleColor, Color.BLACK);
        titleWidth = ta.getDimension(R.styleable.Item_titleWidth, 120);
        inputMarginLeft = ta.getDimension(R.styleable.Item_inputMarginLeft, 40);
        isResponseClick = ta.getBoolean(R.styleable.Item_responseClick, false); //默认让子控件先响应点击事件
        ta.recycle();
    }

    /**
     * Returning true makes the Item take every touch, so the EditText never receives focus taps;
     * the default false passes touches to the children.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.isResponseClick;
    }

    public void initView() {
        //title
        title = new TextView(getContext());

        LayoutParams titleParams = new LayoutParams((int) titleWidth,
            LayoutParams.MATCH_PARENT);
        titleParams.addRule(ALIGN_PARENT_LEFT);
        title.setLayoutParams(titleParams);
        // The id derived from hashCode is the anchor used by the RIGHT_OF rule below, so both
        // places must use the same value.
        title.setId(title.hashCode());
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setMaxLines(1);
        // This overrides the black set a few lines above, so titleColor is the colour that shows.
        title.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        title.setText(titleStr);
        addView(title);
        //input
        input = new EditText(getContext());
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        inputParams.addRule(RIGHT_OF, title.hashCode());
        inputParams.addRule(ALIGN_PARENT_RIGHT);
        inputParams.leftMargin = (int) inputMarginLeft;
        input.setLayoutParams(inputParams);
        input.setGravity(Gravity.CENTER_VERTICAL);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);

        input.setTextColor(inputColor);
        input.setHint(hint);

        // Removing the background drops the EditText's default underline, so the row shows only
        // text.
        input.setBackground(null);
        input.setMaxLines(1);
        addView(input);
    }

    /**
     * Returns an empty string when nothing has been typed, which is what SuperMarketEntry checks
     * with TextUtils.isEmpty.
     */
    public String getText() {
        return input.getText().toString();
    }

    public void setText(String str) {
        input.setText(str);
    }
}
