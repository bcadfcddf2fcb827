/*
 * Gson target holding id, bid, name, title, image, logo and order_sn, each read from the JSON key
 * of the same name.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

public class Valuation {

    @SerializedName("id")
    public int id;
    @SerializedName("bid")
    public int bid;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    @SerializedName("logo")
    public String logo;
    @SerializedName("order_sn")
    public String order_sn;
}
