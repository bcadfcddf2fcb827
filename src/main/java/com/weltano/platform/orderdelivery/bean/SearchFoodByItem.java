/*
 * Holds total, page and a list of Item records; the fields lack @SerializedName, so Gson would
 * match JSON keys by field name.
 */
package com.weltano.platform.orderdelivery.bean;

import java.util.List;

public class SearchFoodByItem {

    public int total;
    public int page;
    public List<Item> list;

    public static class Item {
        public int id;
        public String name;
        public String price;
        public int bid;
        public String pic;
        public int month_num;
    }
}
