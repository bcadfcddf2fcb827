/*
 * Gson-mapped structure of one advs object and three lists, category, business_re and business_hq,
 * each with its own small bean bound by @SerializedName.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 外卖主页返回数据
 */
public class OrderDeliveryMain {

    @SerializedName("advs")
    public AdvsBean advs;
    @SerializedName("category")
    public List<CategoryBean> category;
    @SerializedName("business_re")
    public List<BusinessReBean> business_re;
    @SerializedName("business_hq")
    public List<BusinessHqBean> business_hq;

    public static class CategoryBean {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
    }

    public static class BusinessReBean {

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
        /**
         * rate is an int while b_rate is a double, so the two can't be compared without
         * conversion.
         */
        @SerializedName("rate")
        public int rate;
        @SerializedName("b_rate")
        public double b_rate;
    }

    public static class BusinessHqBean {

        @SerializedName("bid")
        public int bid;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
    }

    public static class AdvsBean {

        public String adv;
        public String adv_bid;
        public String hot;
        public String limited_pic;
    }
}
