/*
 * Runnable that, when run, passes its stored handler to j.access$10100.
 */
package com.amap.api.col.sl3;

final class j$13 implements Runnable {

    final j handler;

    j$13(j handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        j.access$10100(this.handler);
    }

}
