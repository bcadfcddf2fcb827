/*
 * Gson target holding a date and a list of services, each with id, title, image, a String price
 * and a bid. Unlike SelectDetail, it has no balance and carries a list of services rather than
 * one.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectNoTimeData {

    @SerializedName("date")
    public String date;
    @SerializedName("service")
    public List<ServiceBean> service;

    public static class ServiceBean {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
        @SerializedName("price")
        public String price;
        @SerializedName("bid")
        public int bid;
    }
}
