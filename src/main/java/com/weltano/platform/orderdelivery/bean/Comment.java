/*
 * Gson-mapped page: total and page sit beside numbers, a list of type and number pairs, and list,
 * with one ListBean per entry carrying its text, rates and pics.
 */
package com.weltano.platform.orderdelivery.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment {

    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
    @SerializedName("numbers")
    public List<NumbersBean> numbers;
    @SerializedName("list")
    public List<ListBean> list;

    /**
     * Each entry pairs an int type with an int number; nothing in this code gives meaning to
     * particular type values.
     */
    public static class NumbersBean {

        @SerializedName("type")
        public int type;
        @SerializedName("number")
        public int number;
    }

    public static class ListBean {

        @SerializedName("id")
        public int id;
        @SerializedName("uid")
        public int uid;
        @SerializedName("username")
        public String username;
        @SerializedName("user_image")
        public String user_image;
        @SerializedName("bid")
        public int bid;
        /**
         * Both rates are floats here, doubles in other beans and a String in CommentDetailsList,
         * so values move between them only with conversion.
         */
        @SerializedName("d_rate")
        public float d_rate;
        @SerializedName("b_rate")
        public float b_rate;
        @SerializedName("content")
        public String content;
        @SerializedName("order_sn")
        public String order_sn;
        @SerializedName("anonymous")
        public int anonymous;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("pics")
        public List<String> pics;
    }
}
