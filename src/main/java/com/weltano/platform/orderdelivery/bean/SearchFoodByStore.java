/*
 * Mirrors SearchFoodByItem field for field, except the outer counter is named count rather than
 * total.
 */
package com.weltano.platform.orderdelivery.bean;

import java.util.List;

public class SearchFoodByStore {

    public int count;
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
