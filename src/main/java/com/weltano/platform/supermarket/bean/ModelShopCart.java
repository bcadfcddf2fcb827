/*
 * Keeps a shopping cart as a map from dish to quantity, plus running totals of units, price and
 * old price. initShopping seeds an entry from a dish's num, addShoppingSingle and the two sub
 * methods change one unit at a time, and clear resets everything. The totals are adjusted next to
 * the map rather than recomputed from it, so they match the map only while every change goes
 * through these methods.
 */
package com.weltano.platform.supermarket.bean;

import android.util.Log;

import com.weltano.platform.common.NumberFormatHelper;

import java.util.HashMap;
import java.util.Map;

public class ModelShopCart {
    private int shoppingAccount = 0;
    private double shoppingTotalPrice = 0;
    /**
     * Only initShopping adds to this; add and sub leave it unchanged, and clear resets it to zero.
     */
    private double shoppingTotalOldPrice;

    public int getShoppingAccount() {
        return shoppingAccount;
    }

    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public double getShoppingTotalOldPrice() {
        return shoppingTotalOldPrice;
    }

    /**
     * ModelDish does not override equals or hashCode, so entries match by object identity, not by
     * dish id.
     */
    private Map<ModelDish, Integer> shoppingSingle = new HashMap<>();

    public Map<ModelDish, Integer> getShoppingSingleMap() {
        return shoppingSingle;
    }

    public void initShopping(ModelDish modelDish) {
        // Seeds only a dish not yet in the cart and with a nonzero num; for example, num 3 at
        // price 2.50 adds 7.5 to the total and 3 to the count.
        if (!shoppingSingle.containsKey(modelDish)) {
            if (modelDish.num != 0) {
                shoppingSingle.put(modelDish, modelDish.num);
                shoppingTotalPrice += modelDish.num * Double.valueOf(modelDish.price);
                shoppingAccount += modelDish.num;
                if (modelDish.old_price != null)
                    shoppingTotalOldPrice += modelDish.num * NumberFormatHelper.tryParseDouble(modelDish.old_price);
            }
        }
    }

    public boolean addShoppingSingle(ModelDish modelDish) {
        int amount = shoppingSingle.containsKey(modelDish) ? shoppingSingle.get(modelDish) : 0;
        amount += 1;

        shoppingSingle.put(modelDish, amount);
        Log.e("TAG", "addShoppingSingle: " + shoppingSingle.get(modelDish));
        shoppingTotalPrice += NumberFormatHelper.tryParseDouble(modelDish.price);
        shoppingAccount += 1;
        return true;
    }

    /**
     * Returns true only if the dish is still in the cart afterwards: a count of 1 drops to 0, the
     * entry is removed and the result is false.
     */
    public boolean subShoppingSingle(ModelDish modelDish) {
        boolean isShopping = false;
        int amount = shoppingSingle.containsKey(modelDish) ? shoppingSingle.get(modelDish) : 0;

        if (amount > 0) {
            amount -= 1;
            shoppingSingle.put(modelDish, amount);
            shoppingTotalPrice -= NumberFormatHelper.tryParseDouble(modelDish.price);
            shoppingAccount -= 1;

            if (amount == 0) {
                shoppingSingle.remove(modelDish);
            } else {
                isShopping = true;
            }
        }
        return isShopping;
    }

    /**
     * Unlike subShoppingSingle, returns true whenever a unit was taken off, including when the
     * entry goes from 1 to 0 and is removed.
     */
    public boolean subShoppingpwSingle(ModelDish modelDish) {
        boolean isShopping = false;
        int amount = shoppingSingle.containsKey(modelDish) ? shoppingSingle.get(modelDish) : 0;

        if (amount <= 0) {
            isShopping = false;
        } else {
            amount -= 1;
            shoppingSingle.put(modelDish, amount);
            if (amount == 0) {
                shoppingSingle.remove(modelDish);
            }
            shoppingTotalPrice -= NumberFormatHelper.tryParseDouble(modelDish.price);
            shoppingAccount -= 1;

            isShopping = true;
        }
        return isShopping;
    }

    /**
     * Counts distinct dishes, not units.
     */
    public int getDishAccount() {
        return shoppingSingle.size();
    }

    public void clear() {
        shoppingAccount = 0;
        shoppingTotalPrice = 0;
        shoppingTotalOldPrice = 0;
        shoppingSingle.clear();
    }
}
