/*
 * Gson target for one company's detail response, read from four keys: business, connect, lists and
 * service. business carries the profile, rating and counters; connect links a typed shop with a
 * status; lists and service are arrays of entries. Each annotated field takes the JSON key named
 * beside it, and a field whose key is missing keeps its Java default of 0 or null.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyDetailed {

    @SerializedName("business")
    public BusinessBean business;
    @SerializedName("connect")
    public ConnectBean connect;
    @SerializedName("lists")
    public List<ListsBean> lists;
    @SerializedName("service")
    public List<ServiceBean> service;

    public static class BusinessBean {

        @SerializedName("id")
        public int id;
        @SerializedName("bid")
        public int bid;
        @SerializedName("title")
        public String title;
        @SerializedName("name")
        public String name;
        @SerializedName("position")
        public String position;
        @SerializedName("category")
        public String category;
        @SerializedName("logo")
        public String logo;
        @SerializedName("introduction")
        public String introduction;
        /**
         * b_rate is a double here, a float in CommentList and a String in SellerList, so these
         * values cannot be copied across without conversion.
         */
        @SerializedName("b_rate")
        public double b_rate;
        @SerializedName("comment_num")
        public int comment_num;
        @SerializedName("is_hq")
        public int is_hq;
        @SerializedName("join_time")
        public String join_time;
        @SerializedName("browse")
        public int browse;
        /**
         * tel, uid and plat_nickname carry no annotation, so Gson matches them by their Java field
         * names; uid is a String here, while ConnectBean.uid is an int.
         */
        public String tel;
        public String uid;
        public String plat_nickname;
        @SerializedName("pics")
        public List<String> pics;
    }

    public static class ConnectBean {

        @SerializedName("id")
        public int id;
        @SerializedName("bid")
        public int bid;
        @SerializedName("type")
        public String type;
        @SerializedName("shop_id")
        public int shop_id;
        @SerializedName("shop_name")
        public String shop_name;
        @SerializedName("uid")
        public int uid;
        @SerializedName("status")
        public int status;
        @SerializedName("pics")
        public List<String> pics;
    }

    /**
     * This entry shape matches SellerList.ListBean field for field, except that it has no b_rate.
     */
    public static class ListsBean {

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
    }

    /**
     * price is a float here, while the ServiceBean types in Pay, SelectDetail and SelectNoTimeData
     * hold price as a String.
     */
    public static class ServiceBean {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("price")
        public float price;
        @SerializedName("image")
        public String image;
    }
}
