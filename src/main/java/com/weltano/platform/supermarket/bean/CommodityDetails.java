/*
 * Carries a product summary parsed by Gson; month_num and praise_rate map onto camel-case fields,
 * and price stays text.
 */
package com.weltano.platform.supermarket.bean;

import com.google.gson.annotations.SerializedName;

public class CommodityDetails {

    public String name;

    public double rate;

    public String price;

    public String pic;

    @SerializedName("month_num")
    public int monthNum;

    @SerializedName("praise_rate")
    public int praiseRate;
}
