/*
 * Gson model for a page of booking orders: the page number, a total count and the list of order
 * rows.
 */
package com.weltano.platform.member.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务订单列表
 */
public class ServiceOrder {

    @SerializedName("page")
    public int page;
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<ListModel> list;

    /**
     * One order row; price and the time fields stay as strings, so formatting is left to whoever
     * shows them.
     */
    public static class ListModel {

        @SerializedName("id")
        public int id;
        @SerializedName("hid")
        public Object hid;
        @SerializedName("name")
        public String name;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
        @SerializedName("price")
        public String price;
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("status")
        public int status;
        @SerializedName("order_status")
        public String orderStatus;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("sid")
        public int sid;
        @SerializedName("bid")
        public int bid;
        @SerializedName("logo")
        public String logo;
        @SerializedName("appointment")
        public String appointment;
        /**
         * With no annotation, Gson reads this from a JSON key spelled exactly like the field name.
         */
        public int is_comment;
    }
}
