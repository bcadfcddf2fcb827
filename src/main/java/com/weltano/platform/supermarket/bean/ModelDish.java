/*
 * Describes one dish or goods item, filled from JSON through @SerializedName keys, plus four
 * unannotated fields set in code for menu use. ModelShopCart uses instances as map keys and reads
 * num, price and old_price from them when totalling.
 */
package com.weltano.platform.supermarket.bean;

import com.google.gson.annotations.SerializedName;

public class ModelDish {

    /**
     * id : 3149
     * bid : 430
     * category : 76
     * name : 炸拉米丝
     * price : 12.00
     * old_price :
     * lunch_fee :
     * pic : /uploads/goods/20150731/goods_949f6426a396de2daf53e8369a93eb6c.jpg
     * num : 0
     * month_num : 0
     * comment_num : 0
     * praise_rate : 0
     * rate : null
     * del_status : 0
     * status : 1
     * is_lunch : 0
     * is_recommend : 0
     * add_time : 2015-07-31 16:18:05
     */

    @SerializedName("id")
    public int id;

    @SerializedName("bid")
    public int bid;

    @SerializedName("category")
    public int category;

    @SerializedName("name")
    public String name;

    /**
     * Price is kept as text; ModelShopCart parses it to a double when adding to or subtracting
     * from its totals.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("old_price")
    public String old_price;

    @SerializedName("lunch_fee")
    public String lunch_fee;

    @SerializedName("pic")
    public String pic;

    /**
     * Quantity that ModelShopCart.initShopping seeds the cart with when it is nonzero.
     */
    @SerializedName("num")
    public int num;

    @SerializedName("month_num")
    public int month_num;

    @SerializedName("comment_num")
    public int comment_num;

    @SerializedName("praise_rate")
    public int praise_rate;

    /**
     * Typed Object because the sample value is null; Gson then fills it with whatever JSON type
     * arrives.
     */
    @SerializedName("rate")
    public Object rate;

    @SerializedName("del_status")
    public int del_status;

    @SerializedName("status")
    public int status;

    @SerializedName("is_lunch")
    public int is_lunch;

    @SerializedName("is_recommend")
    public int is_recommend;

    @SerializedName("add_time")
    public String add_time;

    public String dishName;
    public int dishRemain;//menu is used
    public double dishPrice;//menu is used
    public int dishAmount;//menu is used
}
