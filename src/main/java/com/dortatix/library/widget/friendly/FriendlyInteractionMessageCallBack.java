/*
 * Contract for a message overlay that carries an icon and a text besides show, hide and view
 * replacement.
 */
package com.dortatix.library.widget.friendly;

import android.view.View;

public interface FriendlyInteractionMessageCallBack {

    void show();

    void hide();

    void setView(View view);

    void setMessage(String text);

    void setIcon(int icon);
}
