/*
 * Gson target combining the service being booked, the address to use, and a balance string read
 * from the key blance.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

public class ReservationDetails {

    @SerializedName("service")
    public ServiceBean service;
    @SerializedName("address")
    public AddressBean address;
    @SerializedName("blance")
    public String blance;

    /**
     * Has the same fields as SelectData, including the paired time_one/time_two and
     * price_one/price_two slots, each kept as a string.
     */
    public static class ServiceBean {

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

    /**
     * Address entry with an id, nickname, mobile and address text, each read from the key of the
     * same name.
     */
    public static class AddressBean {

        @SerializedName("id")
        public int id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("address")
        public String address;
    }
}
