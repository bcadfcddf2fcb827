/*
 * Gson-mapped reply with cart_num and cart_price, one business, and the cates and goods lists.
 * GoodsBean alone adds behaviour: an id-only equals that lets a bean built from just an id match a
 * full one in equality checks.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantShopping {

    /**
     * Both cart values are Strings, so numeric use needs parsing.
     */
    @SerializedName("cart_num")
    public String cart_num;
    @SerializedName("cart_price")
    public String cart_price;
    @SerializedName("business")
    public BusinessBean business;
    @SerializedName("cates")
    public List<CatesBean> cates;
    @SerializedName("goods")
    public List<GoodsBean> goods;

    public static class CatesBean {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("sort")
        public int sort;
        @SerializedName("bid")
        public int bid;
    }

    public static class GoodsBean {
        /**
         * Sets only id, leaving Strings null and other numbers 0; with the id-only equals, such an
         * instance matches any GoodsBean of that id, e.g. in List.indexOf or contains.
         */
        public GoodsBean(int id) {
            this.id = id;
        }

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public String price;
        @SerializedName("bid")
        public int bid;
        @SerializedName("pic")
        public String pic;
        @SerializedName("month_num")
        public int month_num;
        @SerializedName("fee_type")
        public int fee_type;
        @SerializedName("fee_num")
        public int fee_num;
        @SerializedName("category")
        public int category;
        @SerializedName("praise_rate")
        public int praise_rate;
        @SerializedName("limited")
        public String limited;
        @SerializedName("add_time")
        public String add_time;
        @SerializedName("del_status")
        public int del_status;
        @SerializedName("lunch_fee")
        public String lunch_fee;
        @SerializedName("status")
        public int status;
        /**
         * Typed Object, so Gson stores whatever JSON type arrives; check it before casting.
         */
        @SerializedName("rate")
        public Object rate;
        @SerializedName("is_lunch")
        public int is_lunch;
        @SerializedName("is_recommend")
        public int is_recommend;
        @SerializedName("old_price")
        public String old_price;
        @SerializedName("comment_num")
        public int comment_num;
        @SerializedName("num")
        public int num;

        /**
         * Two beans are equal when their ids match, whatever their other fields, e.g. id 7 with a
         * null name equals id 7 with a full record. The argument must be a non-null GoodsBean,
         * since it is cast and read without a check.
         */
        @Override
        public boolean equals(Object obj) {
            return this.id == ((GoodsBean) obj).id;
        }
    }

    public static class BusinessBean {

        @SerializedName("bid")
        public int bid;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("position")
        public String position;
        @SerializedName("min_price")
        public String min_price;
        @SerializedName("deliver_fee")
        public String deliver_fee;
        @SerializedName("b_rate")
        public double b_rate;
        @SerializedName("d_rate")
        public double d_rate;
        /**
         * lunch_fee is a float here but a String per item in GoodsBean.
         */
        @SerializedName("lunch_fee")
        public float lunch_fee;
        @SerializedName("month_order")
        public int month_order;
        @SerializedName("comment_num")
        public int comment_num;
        @SerializedName("is_recommend")
        public int is_recommend;
        @SerializedName("is_hq")
        public int is_hq;
    }
}
