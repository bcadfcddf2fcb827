/*
 * Holds an order awaiting evaluation: its bid and serial number, the business's name and logo, and
 * a list of goods, each with an id, name, picture and is_comment value.
 */
package com.weltano.platform.supermarket.evaluate;

import java.util.List;

public class MarketEvaluateBean {
    public class Order {
        public int bid;
        public String order_sn;
        public Business business;
    }

    public class Business {
        public String name;
        public String logo;
    }

    public class Goods {
        public int id;
        public String name;
        public String pic;
        public int is_comment;
    }

    public Order order;
    public List<Goods> goods;
}
