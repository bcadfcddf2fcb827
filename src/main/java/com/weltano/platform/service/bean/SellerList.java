/*
 * Gson target for one page of sellers: an int page, a total, and a list of entries with bid,
 * title, name, logo, position, mobile, is_hq and b_rate. Here page is an int and b_rate a String,
 * unlike in CommentList and CompanyDetailed, so code reading these beans must not assume a single
 * type.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerList {

    @SerializedName("page")
    public int page;
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("bid")
        public int bid;
        @SerializedName("title")
        public String title;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("position")
        public String position;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("is_hq")
        public int is_hq;
        @SerializedName("b_rate")
        public String b_rate;
    }
}
