/*
 * Gson-mapped page of ListBean entries beside total and page, a slimmer shape than
 * Comment.ListBean with no id, bid or order_sn.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentDetailsList {

    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("uid")
        public int uid;
        @SerializedName("username")
        public String username;
        @SerializedName("user_image")
        public String user_image;
        /**
         * b_rate is a String here, unlike the float in Comment.ListBean, so it must be parsed
         * before any numeric comparison.
         */
        @SerializedName("b_rate")
        public String b_rate;
        @SerializedName("content")
        public String content;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("pics")
        public List<String> pics;
    }
}
