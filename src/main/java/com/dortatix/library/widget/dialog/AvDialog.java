/*
 * Shows a loading dialog whose message sits in the library's own layout instead of the standard
 * alert layout. The static create method builds the dialog, falls back to the loading label when
 * no message is given and sets the cancel behaviour, and show also displays it. The message is
 * only stored by setMessage and is copied into the TextView in onCreate, so it must be set before
 * the dialog is first shown. Once attached, the window loses its dim and its background becomes
 * transparent, so only the layout itself is visible.
 */
package com.dortatix.library.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.dortatix.library.R;

public class AvDialog extends AlertDialog {

    TextView mDialogMessage;
    private CharSequence mMessageText;

    protected AvDialog(Context context) {
        super(context);
    }

    protected AvDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AvDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds the dialog through create and shows it at once, returning it so the caller can
     * dismiss it later.
     */
    public static AlertDialog show(Context context, CharSequence message,
                                   boolean cancelable, OnCancelListener cancelListener) {
        AlertDialog dialog = create(context,message,cancelable,cancelListener);
        dialog.show();
        return dialog;
    }

    public static AlertDialog create(Context context, CharSequence message,
                                     boolean cancelable, OnCancelListener cancelListener) {
        AvDialog dialog = new AvDialog(context);
        // A null or empty message is replaced by the loading label string.
        dialog.setMessage(TextUtils.isEmpty(message)?context.getResources().getString(R.string.loading_label):message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout replaces AlertDialog's own content, so dialog_message has to exist in
        // simple_av_dialog.
        setContentView(R.layout.simple_av_dialog);
        mDialogMessage = (TextView) findViewById(R.id.dialog_message);
        // Uses the text stored by setMessage; a later setMessage call will not reach this view.
        mDialogMessage.setText(mMessageText);
        setCanceledOnTouchOutside(false);
    }
 
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // A dim amount of 0 leaves the screen behind undarkened.
        window.setDimAmount(0f);
        window.setBackgroundDrawableResource(android.R.color.transparent);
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
     * Titles are ignored, because the custom layout has no title view.
     */
    @Override
    public void setTitle(CharSequence title) {
    }
    @Override
    public void setMessage(CharSequence message) {
        // Stores the text for onCreate to show; AlertDialog's own message handling is not called.
        mMessageText = message;
    }

}
