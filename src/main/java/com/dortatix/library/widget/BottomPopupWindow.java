/*
 * Shows a full-width bottom sheet with two option rows and a cancel row, inflated from a layout,
 * and routes taps to one OnPopupItemClickListener. The constructor builds and configures the popup
 * once. Callers then chain the text setters and setOnItemClickListener, and call show. Showing
 * dims the host activity's whole window to 0.7 alpha. The dismiss listener restores it to 1, so
 * every way of closing, including an outside touch, undoes the dimming.
 */
package com.dortatix.library.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatix.library.R;

public class BottomPopupWindow extends PopupWindow {
    private OnPopupItemClickListener mClickListener;

    /**
     * Host activity: its window is dimmed, and its content view anchors the popup.
     */
    private Activity mActivity;
    private TextView mTextViewOne;
    private TextView mTextViewTwo;
    private TextView mTextViewCancel;

    public BottomPopupWindow(Context context) {
        this(context, null);
    }

    public BottomPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other context throws ClassCastException here.
        this.mActivity = (Activity) context;
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated with no parent because the popup, not a view tree, owns it.
        View contentView = View.inflate(context, R.layout.layout_bottom_popup, null);
        mTextViewOne = (TextView) contentView.findViewById(R.id.text_view_one);
        mTextViewTwo = (TextView) contentView.findViewById(R.id.text_view_two);
        mTextViewCancel = (TextView) contentView.findViewById(R.id.cancel_view);

        mTextViewOne.setOnClickListener(mListenerOne);
        mTextViewTwo.setOnClickListener(mListenerTwo);
        mTextViewCancel.setOnClickListener(mListenerCancel);

        this.setContentView(contentView);
        // Full width and content height, so the sheet spans the bottom edge.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside touch dismisses the popup, which runs the alpha restore in the dismiss
        // listener.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.FiltratePopAnim);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a row tap or an outside touch.
                backgroundAlpha(mActivity, 1f);
            }
        });
    }

    /**
     * Each setter returns this, so calls can be chained before show().
     */
    public BottomPopupWindow setmTextViewOne(String text) {
        mTextViewOne.setText(text);
        return this;
    }

    public BottomPopupWindow setmTextViewTwo(String text) {
        mTextViewTwo.setText(text);
        return this;
    }

    public BottomPopupWindow setmTextViewCancel(String text) {
        mTextViewCancel.setText(text);
        return this;
    }

    /**
     * One listener serves all three rows. Setting it again replaces the previous one.
     */
    public BottomPopupWindow setOnItemClickListener(OnPopupItemClickListener l) {
        this.mClickListener = l;
        return this;
    }

    public void show() {
        // Anchored to the activity's content view, centred at the bottom with zero offsets.
        this.showAtLocation(mActivity.getWindow().getDecorView()
                .<View>findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims after showing; the dismiss listener sets it back to 1.
        backgroundAlpha(mActivity, 0.7f);
    }

    private View.OnClickListener mListenerOne = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no listener set, a tap on this row does nothing and the popup stays open. The
            // other two rows behave the same way.
            if (mClickListener != null) {
                mClickListener.onClickOne();
                dismiss();
            }
        }
    };

    private View.OnClickListener mListenerTwo = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                mClickListener.onClickTwo();
                dismiss();
            }
        }
    };

    private View.OnClickListener mListenerCancel = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                mClickListener.onClickCancle();
                dismiss();
            }
        }
    };

    /**
     * Changes the alpha of the entire activity window, not a separate scrim. The range runs from
     * 0, invisible, to 1, opaque.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    public interface OnPopupItemClickListener {
        /**
         * one
         */
        void onClickOne();

        /**
         * two
         */
        void onClickTwo();

        /**
         * cancle
         */
        void onClickCancle();
    }
}
