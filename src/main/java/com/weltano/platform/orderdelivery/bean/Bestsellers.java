/*
 * Gson-mapped result holding the total and page counters beside list, with one ListBean per entry,
 * each field bound to the JSON key in its @SerializedName.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bestsellers {

    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        /**
         * price, deliver_fee and old_price arrive as Strings, so any sum must parse them first; a
         * missing key leaves them null and the int fields at 0.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("bid")
        public int bid;
        @SerializedName("pic")
        public String pic;
        @SerializedName("deliver_fee")
        public String deliver_fee;
        @SerializedName("month_num")
        public int month_num;
        @SerializedName("praise_rate")
        public int praise_rate;
        @SerializedName("b_rate")
        public double b_rate;
        @SerializedName("b_name")
        public String b_name;
        @SerializedName("old_price")
        public String old_price;
    }
}
