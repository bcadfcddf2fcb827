/*
 * Gson-mapped reply gathering one address, one business, one sale and a list of line items, plus
 * the top-level total, amount, lunch_fee and json_data. The nested beans carry no logic; each
 * field binds to the JSON key in its @SerializedName, and an absent key leaves objects and Strings
 * null and numbers 0, so address, business or sale may be null.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryOrderConfirm {

    @SerializedName("address")
    public AddressBean address;
    @SerializedName("business")
    public BusinessBean business;
    /**
     * Typed String, so Gson accepts a JSON string or number here but fails on an object or array;
     * any structure inside stays unparsed text.
     */
    @SerializedName("json_data")
    public String json_data;
    /**
     * total and amount are Strings while lunch_fee below is a float, so summing them means parsing
     * the Strings first.
     */
    @SerializedName("total")
    public String total;
    @SerializedName("lunch_fee")
    public float lunch_fee;
    @SerializedName("amount")
    public String amount;
    @SerializedName("list")
    public List<ListBean> list;
    @SerializedName("sale")
    public SaleBean sale;

    public static class ListBean {

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("num")
        public int num;
        @SerializedName("pic")
        public String pic;
        @SerializedName("price")
        public String price;
        @SerializedName("amount")
        public String amount;
        /**
         * Per-item lunch_fee and amount are Strings, unlike the float lunch_fee on the outer
         * class.
         */
        @SerializedName("lunch_fee")
        public String lunch_fee;
    }

    public static class AddressBean {

        @SerializedName("id")
        public int id;
        @SerializedName("uid")
        public int uid;
        @SerializedName("name")
        public String name;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("city")
        public String city;
        @SerializedName("district")
        public String district;
        @SerializedName("address")
        public String address;
        /**
         * last_check is an int but is_default is a String, so the two can't be tested the same
         * way.
         */
        @SerializedName("last_check")
        public int last_check;
        @SerializedName("is_default")
        public String is_default;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("address_x")
        public String address_x;
        @SerializedName("address_y")
        public String address_y;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("update_time")
        public String update_time;
    }

    public static class BusinessBean {

        @SerializedName("id")
        public int id;
        @SerializedName("bid")
        public int bid;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("position")
        public String position;
        @SerializedName("category")
        public String category;
        @SerializedName("message")
        public String message;
        @SerializedName("status")
        public int status;
        @SerializedName("month_order")
        public int month_order;
        @SerializedName("join_time")
        public String join_time;
        /**
         * deliver_time is an int here but a String in Business.ListBean.
         */
        @SerializedName("deliver_time")
        public int deliver_time;
        @SerializedName("deliver_fee")
        public String deliver_fee;
        @SerializedName("min_price")
        public String min_price;
        @SerializedName("comment_num")
        public int comment_num;
        @SerializedName("is_recommend")
        public int is_recommend;
        @SerializedName("is_hq")
        public int is_hq;
        @SerializedName("d_rate")
        public double d_rate;
        @SerializedName("b_rate")
        public double b_rate;
    }

    /**
     * Mapped as one object rather than a list, so a JSON array at this key would fail to parse.
     */
    public static class SaleBean {

        @SerializedName("id")
        public int id;
        @SerializedName("bid")
        public int bid;
        @SerializedName("name")
        public String name;
        @SerializedName("achieve")
        public String achieve;
        @SerializedName("sale")
        public String sale;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("del_status")
        public int del_status;
        @SerializedName("status")
        public int status;
    }
}
