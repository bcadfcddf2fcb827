/*
 * Maps a paged comment-detail response onto fields through Gson @SerializedName keys, with total
 * and page alongside the list of entries.
 */
package com.weltano.platform.supermarket.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentDetailsList {
    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
    /**
     * z_rate : 5.0 外卖分数
     * pics : ["/uploads/photo/201505/558a70b70175f.jpg"]
     * create_time : 2015-06-24 17:37:10
     * user_image : 1065941_1316509_29_454453_014@2x.jpg
     * rate : 5
     * content : 下单 质量好
     * uid : 143
     */
    @SerializedName("list")
    public List<ListBean> list;

    /**
     * One comment entry: z_rate is kept as a String while rate is parsed as a double, and pics
     * holds the image paths as given.
     */
    public static class ListBean {

        @SerializedName("username")
        public String username;
        @SerializedName("z_rate")
        public String z_rate;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("user_image")
        public String user_image;
        @SerializedName("rate")
        public double rate;
        @SerializedName("content")
        public String content;
        @SerializedName("uid")
        public int uid;
        @SerializedName("pics")
        public List<String> pics;
    }
}
