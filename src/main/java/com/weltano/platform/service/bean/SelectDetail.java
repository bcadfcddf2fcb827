/*
 * Gson target holding a date, a balance read from the key blance, and one service with id, title,
 * image and price. It has the same shape as Pay, except that its service also carries an id.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

public class SelectDetail {

    @SerializedName("date")
    public String date;
    @SerializedName("blance")
    public String blance;
    @SerializedName("service")
    public ServiceBean service;

    public static class ServiceBean {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
        @SerializedName("price")
        public String price;
    }
}
