package com.weltano.platform.supermarket.interfaces;

import android.view.View;

/**
 * Cart callbacks taking the triggering view, the row's position, the goods id and the store id.
 */
public interface ShopCartInterface {
    void add(View view, int position, int goodsId, int bid);

    void remove(View view, int position, int goodsId, int bid);

    void init();
}
