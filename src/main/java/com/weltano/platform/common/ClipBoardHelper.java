/*
 * Puts plain text on the system clipboard through a ClipboardManager taken from the application
 * context.
 */
package com.weltano.platform.common;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardHelper {

    private final ClipboardManager mClipboardManager;

    public ClipBoardHelper(Application context) {
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * key becomes the ClipData label and value becomes the copied text. Returns true once the clip
     * is set, and false if any exception is thrown on the way.
     */
    public boolean copy(String key, String value) {
        boolean state = false;
        try {
            ClipData mClipData = ClipData.newPlainText(key, value);
            mClipboardManager.setPrimaryClip(mClipData); // 将ClipData内容放到系统剪贴板里。
            state = true;
        } catch (Exception e) {
            state = false;
        }
        return state;
    }
}
