/*
 * Gson target holding a date string, a balance string read from the key blance, and one service
 * whose title, price and image are all strings.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

public class Pay {

    @SerializedName("date")
    public String date;
    @SerializedName("blance")
    public String blance;
    @SerializedName("service")
    public ServiceBean service;

    public static class ServiceBean {

        @SerializedName("title")
        public String title;
        @SerializedName("price")
        public String price;
        @SerializedName("image")
        public String image;
    }
}
