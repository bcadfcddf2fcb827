/*
 * Single Gson-mapped record with name, pic, a String price and int month_num and praise_rate, each
 * bound to the JSON key of its @SerializedName.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

public class CommodityDetails {

    @SerializedName("name")
    public String name;
    @SerializedName("pic")
    public String pic;
    @SerializedName("price")
    public String price;
    @SerializedName("month_num")
    public int month_num;
    @SerializedName("praise_rate")
    public int praise_rate;
}
