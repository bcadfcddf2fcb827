/*
 * Contract for showing, hiding and replacing a loading overlay.
 */
package com.dortatix.library.widget.friendly;

import android.view.View;

public interface FriendlyInteractionLoadCallBack {

    void show();
    void hide();
    void setView(View view);

}
