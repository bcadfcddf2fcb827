/*
 * Gson-mapped page of ListBean entries beside page and count, each field bound to the JSON key in
 * its @SerializedName; absent keys leave ints at 0 and Strings null.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Business {

    @SerializedName("page")
    public int page;
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("id")
        public int id;
        @SerializedName("bid")
        public int bid;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("deliver_fee")
        public String deliver_fee;
        @SerializedName("min_price")
        public String min_price;
        @SerializedName("month_order")
        public int month_order;
        @SerializedName("is_new")
        public int is_new;
        @SerializedName("is_hq")
        public int is_hq;
        /**
         * A String here, while DeliveryOrderConfirm.BusinessBean types deliver_time as an int, so
         * copying between them needs a conversion.
         */
        @SerializedName("deliver_time")
        public String deliver_time;
        @SerializedName("join_time")
        public String join_time;
        @SerializedName("address_district")
        public String address_district;
        @SerializedName("address_city")
        public String address_city;
        @SerializedName("range")
        public String range;
        /**
         * Declared Object, so Gson stores whatever JSON type arrives, such as a String, Double,
         * List or Map, and callers must check it before casting.
         */
        @SerializedName("community")
        public Object community;
        @SerializedName("b_rate")
        public double b_rate;
        @SerializedName("nickname")
        public String nickname;
    }
}
