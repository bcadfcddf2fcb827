/*
 * Holds search results as a list of items; month_num is a String because the sample value is not
 * numeric, and price stays text.
 */
package com.weltano.platform.supermarket.bean;

import java.util.List;

public class SearchSupermarketByItem {
    /**
     * id : 143
     * bid : 10
     * name : 小熊喂奶尺
     * price : 11.60
     * month_num : 龙
     * pic : /uploads/goods/20160723/goods_18c4113c03a7c2bac32b3c7d60aa791b.jpg
     */

    public List<Items> list;

    public static class Items {
        public int id;
        public int bid;
        public String name;
        public String price;
        public String month_num;
        public String pic;
    }
}
