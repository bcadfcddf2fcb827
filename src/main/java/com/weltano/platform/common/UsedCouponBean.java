/*
 * Groups used coupons into three lists by category, each starting empty rather than null, and
 * prints itself as JSON through Gson.
 */
package com.weltano.platform.common;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UsedCouponBean {

    public List<Coupon> shop = new ArrayList<>();

    public List<Coupon> supermaket = new ArrayList<>();

    public List<Coupon> food = new ArrayList<>();

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
