/*
 * Shows a loading dialog near the top of the screen, using the library's rotation layout. The
 * static create method stores the message, or the loading label when it is empty, and sets the
 * cancel behaviour; show also displays the dialog. The stored message reaches the TextView only in
 * onCreate, through initViews. When attached, the window is moved to the top with a vertical
 * offset, made slightly translucent and left undimmed.
 */
package com.dortatix.library.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortatix.library.R;

public class RotationDialog extends AlertDialog {

    TextView mDialogMessage;
    private CharSequence mMessageText;

    protected RotationDialog(Context context) {
        super(context);
    }

    protected RotationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RotationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static AlertDialog show(Context context, CharSequence message,
                                   boolean cancelable, OnCancelListener cancelListener) {
        AlertDialog dialog = create(context, message, cancelable, cancelListener);
        dialog.show();
        return dialog;
    }

    public static AlertDialog create(Context context, CharSequence message,
                                     boolean cancelable, OnCancelListener cancelListener) {
        RotationDialog dialog = new RotationDialog(context);
        dialog.setMessage(TextUtils.isEmpty(message)?context.getResources().getString(R.string.loading_label):message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_item_dialog_rotation);
        setCanceledOnTouchOutside(false);
        // Must run after setContentView, because it looks up dialog_message in the layout just
        // set.
        initViews();
    }
 
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp =  window.getAttributes();
        // A window alpha of 0.9 makes the whole dialog, its content included, slightly
        // see-through.
        lp.alpha=0.9f;
        //靠上
        lp.gravity= Gravity.TOP;
        // With TOP gravity, y is an offset in pixels down from the top edge, so the dialog sits
        // 200 px below it.
        lp.y=200;
        window.setAttributes(lp);
        // The window is given no dim, so the content behind it stays as bright as before.
        window.setDimAmount(0f);
    }

    /**
     * The message view is made visible and filled only for non-empty text; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    private void initViews() {
        mDialogMessage = (TextView) findViewById(R.id.dialog_message);
        ///设置Message
        if (!TextUtils.isEmpty(mMessageText)) {
            mDialogMessage.setVisibility(View.VISIBLE);
            mDialogMessage.setText(mMessageText);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Titles are dropped, because the custom layout has no title view.
     */
    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setMessage(CharSequence message) {
        // Only stored; it is shown when onCreate runs, so calling this after the dialog is created
        // has no visible effect.
        mMessageText = message;
    }

}
