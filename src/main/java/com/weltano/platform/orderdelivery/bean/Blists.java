/*
 * Holds count with two lists, ListsBean entries under lists and FoodsBean entries under foods;
 * lacking @SerializedName, Gson would match JSON keys to these field names as written.
 */
package com.weltano.platform.orderdelivery.bean;

import java.util.List;

public class Blists {

    public int count;
    public List<ListsBean> lists;
    public List<FoodsBean> foods;

    public static class ListsBean {

        public int bid;
        public String name;
        public String logo;
        public String deliver_fee;
        public String min_price;
        public int month_order;
        public int rate;
        public double b_rate;
        public String category;
        public int count;
        public int distance;
    }

    public static class FoodsBean {

        public int bid;
        public String name;
        public String pic;
        public String price;
        public int month_num;
        /**
         * Typed Object, so Gson stores whatever JSON type arrives (String, Double, List, Map or
         * null); test its type before use.
         */
        public Object old_price;
    }
}
