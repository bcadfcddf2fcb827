/*
 * Gson target for the member summary shown by MemberHomeFragment: profile image, nickname,
 * balance, a CollectionModel of saved-item counts and an OrdersModel of per-category order counts.
 * SerializedName links camelCase fields such as headImg and couponCount to snake_case JSON keys.
 */
package com.weltano.platform.member;

import com.google.gson.annotations.SerializedName;

public class Member {

    /**
     * These counts are strings and are passed unchanged to the order badge views, unlike the
     * integer counts in CollectionModel.
     */
    public static class OrdersModel {
        @SerializedName("market")
        public String market;
        @SerializedName("service")
        public String service;
        @SerializedName("refunds")
        public String refunds;
        @SerializedName("shop")
        public String shop;
        @SerializedName("food")
        public String food;
    }

    public static class CollectionModel {
        @SerializedName("store")
        public int store;
        @SerializedName("goods")
        public int goods;
        @SerializedName("coupon_count")
        public int couponCount;
    }


    @SerializedName("head_img")
    public String headImg;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("money")
    public String money;
    @SerializedName("collection")
    public CollectionModel collection;
    @SerializedName("orders")
    public OrdersModel orders;
}
