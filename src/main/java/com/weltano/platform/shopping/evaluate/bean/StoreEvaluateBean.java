/*
 * Holds a store evaluation page: an order with its id, serial and goods lines, plus an earlier
 * comment. Order and Goods are inner, non-static classes, so each instance needs an enclosing
 * StoreEvaluateBean, while Comment is static. All four ratings are kept as strings.
 */
package com.weltano.platform.shopping.evaluate.bean;

import java.util.List;

public class StoreEvaluateBean {
    public Order order;
    public Comment comment;

    public class Order {
        public int id;
        public List<Goods> goods;
        public String order_sn;
    }

    public class Goods {
        public int store_id;
        public int goods_id;
        public int id;
        public int amount;
        public String title;
        public String default_icon;
        public String price;
        public List<String> attrs;
    }

    public static class Comment {
        public String pic;
        public String content;
        public String goods_level;
        public String store_level;
        public String logistics_level;
        public String distribution_level;
    }
}
