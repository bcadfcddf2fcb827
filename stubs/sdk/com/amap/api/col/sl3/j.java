// Stand-in for com.amap.api.col.sl3.j of AMap internals (com.amap.api.col.sl3), which is not served here: only the members the app calls.
package com.amap.api.col.sl3;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

/**
 * Plain stand-in for AMap's internal map delegate com.amap.api.col.sl3.j (in no served AMap jar),
 * with just the members that the tree's fragments j$13 and j$14 touch. It has no map data, so no
 * POI is ever found at a touch point.
 */
class j {
    /** The POI click listener; null while none is set. */
    Object B;
    /** Handler of the map's messages. */
    final Handler i = new Handler(Looper.getMainLooper());

    static void access$10100(j handler) {
    }

    static Poi access$7600(j handler, int x, int y) {
        return null;
    }

    static void access$7800(j handler, MotionEvent event) {
    }
}
