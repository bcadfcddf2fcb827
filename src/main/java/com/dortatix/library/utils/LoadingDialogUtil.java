/*
 * Opens a loading dialog through a chain of overloads that fill in defaults: not cancelable and no
 * cancel listener. The show family ends in AvDialog.show and the create family in AvDialog.create,
 * so the two differ only in which of those they reach.
 */
package com.dortatix.library.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dortatix.library.widget.dialog.AvDialog;

public class LoadingDialogUtil {

    /**
     * The message-only form gives a dialog the user cannot cancel.
     */
    public static AlertDialog show(Context context, CharSequence message) {
        return show(context, message, false);
    }

    public static AlertDialog show(Context context, CharSequence message, boolean cancelable) {
        return show(context, message, cancelable, null);
    }

    public static AlertDialog show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return AvDialog.show(context, message, cancelable, cancelListener);
    }

    /**
     * Same defaults as show: not cancelable, with a null cancel listener.
     */
    public static AlertDialog create(Context context, CharSequence message) {
        return create(context, message, false);
    }

    public static AlertDialog create(Context context, CharSequence message, boolean cancelable) {
        return create(context, message, cancelable, null);
    }

    public static AlertDialog create(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return AvDialog.create(context, message, cancelable, cancelListener);
    }
}
