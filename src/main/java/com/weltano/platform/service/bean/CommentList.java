/*
 * Gson target for one page of comments: a page marker, a total, and a list of entries. Each entry
 * holds the commenter's uid, name and image, a float rating, text, creation time and picture
 * strings. Each field is filled from the JSON key named in its annotation, and page arrives here
 * as a String.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentList {

    @SerializedName("page")
    public String page;
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("uid")
        public int uid;
        @SerializedName("b_rate")
        public float b_rate;
        @SerializedName("content")
        public String content;
        @SerializedName("username")
        public String username;
        @SerializedName("user_image")
        public String user_image;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("pics")
        public List<String> pics;
    }
}
