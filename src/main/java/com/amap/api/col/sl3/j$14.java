/*
 * Runnable that looks up a Poi at a touch event's coordinates. When field B is non-null and a Poi
 * is found, it sends the Poi as message 20 through field i; otherwise it hands the event to
 * j.access$7800. Any Throwable is caught and printed.
 */
package com.amap.api.col.sl3;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

final class j$14 implements Runnable {

    final MotionEvent event;
    final j handler;

    j$14(j handler, MotionEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            Message message = Message.obtain();
            // The float coordinates are truncated toward zero, e.g. x 12.9 becomes 12.
            Poi poi = j.access$7600(this.handler, (int) this.event.getX(), (int) this.event.getY());
            if (this.handler.B != null) {
                // A POI was hit at the touch point: post it as message 20
                if (poi != null) {
                    message.what = 20;
                    message.obj = poi;
                    this.handler.i.sendMessage(message);
                    return;
                }
                j.access$7800(this.handler, this.event);
                return;
            }
            j.access$7800(this.handler, this.event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
