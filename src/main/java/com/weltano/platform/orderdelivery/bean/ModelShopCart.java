/*
 * Tracks a cart as a unit count per ModelDish in shoppingSingle plus running totals that each
 * method adjusts by hand next to the map. Nothing recomputes totals from the map, so every change
 * has to go through initShopping, the add and sub methods, or clear to keep them in step.
 */
package com.weltano.platform.orderdelivery.bean;

import android.util.Log;

import com.weltano.platform.common.NumberFormatHelper;

import java.util.HashMap;
import java.util.Map;

public class ModelShopCart {

    /**
     * 购物车数量
     */
    public int shoppingAccount = 0;

    /**
     * 购物车总价
     */
    public double shoppingTotalPrice = 0.0;

    /**
     * 单品数量Map
     */
    public Map<ModelDish, Integer> shoppingSingle = new HashMap<>();

    /**
     * 购物车总市场价
     */
    public double shoppingTotalOldPrice;

    /**
     * 包装费
     */
    public double lunch_fee;

    public int getShoppingAccount() {
        return shoppingAccount;
    }

    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public double getShoppingTotalOldPrice() {
        return shoppingTotalOldPrice;
    }


    public Map<ModelDish, Integer> getShoppingSingleMap() {
        return shoppingSingle;
    }

    public void initShopping(ModelDish arg) {
        // Skips dishes already in the map or with num 0; e.g. num 2 and price "12.5" add 25.0 to
        // the total and 2 to the count.
        if (!shoppingSingle.containsKey(arg) && arg.num != 0) {
            shoppingSingle.put(arg, arg.num);
            shoppingTotalPrice += arg.num * Double.valueOf(arg.price);
            shoppingAccount += arg.num;
            if (arg.old_price != null) {
                // Only this method adds to shoppingTotalOldPrice; the add and sub methods leave it
                // as is.
                shoppingTotalOldPrice += arg.num * (Double.valueOf(arg.old_price));
            }
        }
    }


    public boolean addShoppingSingle(ModelDish arg) {
        int count = 0;
        if (shoppingSingle.containsKey(arg)) {
            count = shoppingSingle.get(arg);
        }
        // A dish not yet in the map starts from 0, so the first call stores 1; the method always
        // returns true.
        count++;
        shoppingSingle.put(arg, count);
        Log.e("TAG", "addShoppingSingle: " + String.valueOf(shoppingSingle.get(arg)));
        shoppingTotalPrice += NumberFormatHelper.tryParseDouble(arg.price);
        shoppingAccount++;
        return true;
    }

    public boolean subShoppingSingle(ModelDish arg) {
        int count = 0;
        if (shoppingSingle.containsKey(arg)) {
            count = shoppingSingle.get(arg);
        }
        if (count <= 0) {
            return false;
        } else {
            count--;
            shoppingSingle.put(arg, count);
            shoppingTotalPrice -= Double.parseDouble(arg.price);
            shoppingAccount--;
            // An entry that reaches 0 is removed and the call returns false: from a count of 1 the
            // map loses the dish and the caller sees false.
            if (count == 0) {
                shoppingSingle.remove(arg);
            }
            return count != 0;
        }
    }

    public boolean subShoppingpwSingle(ModelDish arg) {
        int count = 0;
        if (shoppingSingle.containsKey(arg)) {
            count = shoppingSingle.get(arg);
        }
        if (count <= 0) {
            return false;
        } else {
            count--;
            shoppingSingle.put(arg, count);

            if (count == 0) {
                shoppingSingle.remove(arg);
            }

            shoppingTotalPrice -= NumberFormatHelper.tryParseDouble(arg.price);
            shoppingAccount--;
            // Unlike subShoppingSingle, returns true whenever a unit was removed, including the
            // last one.
            return true;
        }
    }


    public int getDishAccount() {
        // Counts distinct dishes, not units, since entries that reach 0 are removed.
        return shoppingSingle.size();
    }


    /**
     * lunch_fee is left as it is.
     */
    public void clear() {
        shoppingAccount = 0;
        shoppingTotalPrice = 0;
        shoppingTotalOldPrice = 0;
        shoppingSingle.clear();
    }

}
