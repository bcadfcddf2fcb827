/*
 * Gson-mapped page of ListBean entries beside total and page, each field bound to the JSON key in
 * its @SerializedName.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LimitedPurchase {

    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("b_name")
        public String b_name;
        @SerializedName("b_rate")
        public double b_rate;
        @SerializedName("bid")
        public int bid;
        @SerializedName("name")
        public String name;
        @SerializedName("pic")
        public String pic;
        /**
         * limited_price and price are both Strings, so comparing them means parsing each; now_num
         * and goods_id are ints.
         */
        @SerializedName("limited_price")
        public String limited_price;
        @SerializedName("price")
        public String price;
        @SerializedName("now_num")
        public int now_num;
        @SerializedName("deliver_fee")
        public String deliver_fee;
        @SerializedName("goods_id")
        public int goods_id;
    }
}
