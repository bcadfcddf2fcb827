/*
 * Shows a bottom popup with a title and a numeric password field as soon as it is constructed, and
 * watches the field's text. The field accepts at most six digits. When the text reaches six
 * characters, the popup dismisses itself and then hands the digits to the callback. A touch
 * outside dismisses it without a callback.
 */
package com.dortatix.library.widget.pwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 支付密码输入弹窗: 创建即从底部弹出,输满6位数字后关闭并回调 onSuccess;点外面关闭则不回调
 */
public class PassValitationPopwindow extends PopupWindow implements TextWatcher {
    /**
     * The length filter and the completion check both use this value, so the callback fires
     * exactly when the sixth digit is entered.
     */
    private static final int PASSWORD_LENGTH = 6;
    private OnInputNumberCodeCallback mCallback;

    /**
     * @param type   输入类型,调用方都传 1(6位数字支付密码)
     * @param parent 弹窗所在窗口里的任意View
     */
    public PassValitationPopwindow(Context context, int type, View parent, OnInputNumberCodeCallback callback) {
        super(context);
        mCallback = callback;
        // 16dp in pixels: 32 px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText("请输入支付密码");
        titleView.setGravity(Gravity.CENTER);
        EditText passwordView = new EditText(context);
        // Number class with the password variation brings up a digit keyboard and masks what is
        // typed.
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        passwordView.setGravity(Gravity.CENTER);
        passwordView.addTextChangedListener(this);
        contentView.addView(titleView);
        contentView.addView(passwordView);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the field can take keyboard input; outside touches, together with the
        // background drawable, let a tap outside dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Asks for the soft keyboard to appear and the window to resize so the popup stays above
        // it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // parent supplies the window to show in; the popup appears immediately, before the
        // constructor returns.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        passwordView.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The filter keeps the text at six characters or fewer, so equality marks completion. The
        // popup is dismissed before the callback runs.
        if (s.length() == PASSWORD_LENGTH) {
            dismiss();
            if (mCallback != null) {
                mCallback.onSuccess(s.toString());
            }
        }
    }

    public interface OnInputNumberCodeCallback {
        void onSuccess(String code);
    }
}
