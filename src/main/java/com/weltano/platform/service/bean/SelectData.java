/*
 * Gson target for one service with its id, bid, title and image, plus paired time_one/time_two and
 * price_one/price_two strings; ReservationDetails.ServiceBean has the same fields.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

public class SelectData {

    @SerializedName("id")
    public int id;
    @SerializedName("bid")
    public int bid;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    @SerializedName("time_one")
    public String time_one;
    @SerializedName("time_two")
    public String time_two;
    @SerializedName("price_one")
    public String price_one;
    @SerializedName("price_two")
    public String price_two;
}
