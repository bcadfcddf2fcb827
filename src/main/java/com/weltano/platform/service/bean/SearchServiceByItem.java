/*
 * Holds one page of search results: a count, a page number and a list of items. The fields carry
 * no annotations, so the JSON keys must match these names.
 */
package com.weltano.platform.service.bean;

import java.util.List;

public class SearchServiceByItem {

    public int count;
    public int page;
    public List<Item> list;


    public static class Item {
        public int id;
        public String title;
        public String price_one;
        public String image;
        public String time_one;
    }
}
