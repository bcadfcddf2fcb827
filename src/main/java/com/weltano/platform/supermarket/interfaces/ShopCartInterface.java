package com.weltano.platform.supermarket.interfaces;

import android.view.View;

/**
 * Cart callbacks taking the triggering view, a store id, an item id and a count.
 */
public interface ShopCartInterface {
    void add(View view, int storeId, int id, int num);

    void remove(View view, int storeId, int id, int num);

    void init();
}
