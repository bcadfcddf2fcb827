/*
 * Gson mapping of one paged result: total and page counters plus a list of items, each with an id,
 * two titles, a sales count, an icon and a price kept as a String.
 */
package com.weltano.platform.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainLikeModel {

    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
    @SerializedName("list")
    public List<ListModel> list;

    public static class ListModel {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("two_title")
        public String two_title;
        @SerializedName("sales")
        public int sales;
        @SerializedName("default_icon")
        public String defaultIcon;
        /**
         * Kept as text exactly as it arrives, so any arithmetic on it needs parsing first.
         */
        @SerializedName("money")
        public String money;
    }
}
