/*
 * Gson mapping of one JSON object that holds several lists and a single nested object. Each
 * @SerializedName ties a JSON key to a field, and the nested static classes describe the list
 * elements. Any key missing from the response leaves its list or object null and its ints zero, so
 * consumers must null-check before iterating.
 */
package com.weltano.platform.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainModel  {

    @SerializedName("sellers")
    public List<SellersModel> sellers;
    @SerializedName("advertisements")
    public List<AdvertisementsModel> advertisements;
    /**
     * Reuses AdvertisementsModel, so carousel items are read from the same id, icon and links keys
     * as advertisements.
     */
    @SerializedName("carousel")
    public List<AdvertisementsModel> carousel;
    /**
     * Gson matches the key string exactly as written; changing its spelling would leave this list
     * null for the same response.
     */
    @SerializedName("supermaket")
    public List<SupermaketModel> supermaket;
    @SerializedName("activity")
    public List<ActivityModel> activity;
    @SerializedName("tabStrips")
    public List<TabStripsModel> tabStrips;
    @SerializedName("enter")
    public EnterModel enter;


    public static class SupermaketModel {

        @SerializedName("id")
        public int id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("distance_text")
        public String distanceText;
        @SerializedName("avatar")
        public String avatar;
    }

    public static class SellersModel {

        @SerializedName("id")
        public int id;
        @SerializedName("bid")
        public int bid;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        /**
         * Declared as int, so Gson reads it from a JSON number and fails on a JSON true or false.
         */
        @SerializedName("is_hq")
        public int isHq;
        @SerializedName("deliver_time")
        public int deliverTime;
    }

    public static class AdvertisementsModel {

        @SerializedName("id")
        public int id;
        @SerializedName("icon")
        public String icon;
        @SerializedName("links")
        public String links;

    }

    public static class ActivityModel {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
        @SerializedName("desc")
        public String desc;
        /**
         * Stays a raw String; nothing here parses it into a date.
         */
        @SerializedName("create_time")
        public String createTime;
    }

    public static class TabStripsModel {

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
    }

    public static class EnterModel {

        @SerializedName("image")
        public String image;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }
}
