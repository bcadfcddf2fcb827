/*
 * One dish, read from JSON by Gson and used as a key in ModelShopCart's HashMap; with no equals or
 * hashCode override, the cart tells dishes apart by object identity, so two instances with one id
 * are separate entries.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

public class ModelDish {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    /**
     * ModelShopCart parses this with Double.valueOf, Double.parseDouble or
     * NumberFormatHelper.tryParseDouble; the first two throw on null or non-numeric text.
     */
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
    /**
     * initShopping seeds the cart with this count and skips the dish when it is 0.
     */
    @SerializedName("num")
    public int num;

    public String dishName;
    public int dishAmount;
    public double dishPrice;
    public int dishRemain;
}
