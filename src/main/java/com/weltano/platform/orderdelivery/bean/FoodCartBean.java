package com.weltano.platform.orderdelivery.bean;

import java.util.List;

public class FoodCartBean {

    public static class Store {
        /***
         bid	entity	商家编号
         store_name	string	商家名
         lunch_fee	entity	包装费
         deliver_fee	entity	配送费
         amount	entity	总价
         list	entity	购物车商品列表
         count	string	店铺商品数量
         */
        public int bid;
        public String store_name;
        public double lunch_fee;
        public double deliver_fee;
        public double amount;
        /**
         * count is text even though it counts items; parse before arithmetic.
         */
        public String count;
        public List<Goods> list;
        public int is_sx;
    }

    public static class Goods {
        /***
         id	int	商品Id
         pic	string	商品图片
         name	string	商品名
         goods_num	int	商品数量
         price	entity	商品单价
         */
        public int id;
        public String pic;
        public String name;
        public int goods_num;
        public double price;
        public int is_sx;
    }
}
