/*
 * Holds a supermarket's shop page parsed from JSON: the business header, goods categories, recent
 * comments, goods grouped as a list of lists, and cart totals. copyGoods starts as an empty list,
 * and each CopyGoodsBean in it pairs a cateId with a list of GoodsBean.
 */
package com.weltano.platform.supermarket.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SuperMarketGoods {

    public BusinessBean business;
    /**
     * id : 2
     * pid : 1
     * name : 新鲜水果1
     * createtime : 1436768455
     * sort : 1
     * status : 1
     * icon : 0
     */

    public List<CatesBean> cates;

    public List<CommentsBean> comments;
    /**
     * id : 332
     * bid : 66
     * name : 测试飞猪宝
     * price : 0.01
     * pic : /uploads/shop/20150624/shop_8d53f26fcd8c281c9b0e2ec9b2dd80ed.png
     * add_time : 2015-06-24 17:37:00
     * status : 1
     * num : 100
     * month_num : 0
     * cate_name : 弟弟
     * category : 251
     * goods_id : 251
     * is_lunch : 0
     * lunch_fee : null
     */

    public List<List<GoodsBean>> goods;
    public int total;
    @SerializedName("cart_num")
    public int cartNum;
    @SerializedName("cart_price")
    public float cartPrice;
    /**
     * Initialised here so it is non-null even when no copyGoods key arrives; Gson replaces it if
     * the key is present.
     */
    public List<CopyGoodsBean> copyGoods = new ArrayList<>();

    public static class BusinessBean {
        public double b_rate;
        public double d_rate;
        public int id;
        public String logo;
        public String name;
        public String min_price;
        public String position;
    }

    public static class CatesBean {
        public int id;
        public int pid;
        public String name;
        public String createtime;
        public int sort;
        public int status;
        public int icon;
    }

    /**
     * d_rate and b_rate are text here, while BusinessBean holds the same-named ratings as doubles.
     */
    public static class CommentsBean {
        public int id;
        public int uid;
        public int bid;
        public int anonymous;
        public String username;
        @SerializedName("user_image")
        public String userImage;
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("d_rate")
        public String dRate;
        @SerializedName("b_rate")
        public String bRate;
        public String content;
        @SerializedName("create_time")
        public String createTime;
        public List<String> pics;
    }

    /**
     * Adds limited-sale fields (now_num, limited_num, limited_price, limited_status) to the sample
     * item, all kept as Strings; goods_id is text while id and category are ints.
     */
    public static class GoodsBean {
        public int id;
        public int bid;
        public String name;
        public String price;
        public String pic;
        @SerializedName("add_time")
        public String addTime;
        public int status;
        @SerializedName("num")
        public int num;
        @SerializedName("month_num")
        public int monthNum;
        @SerializedName("praise_rate")
        public int praiseRate;
        @SerializedName("cate_name")
        public String cateName;
        /**
         * In the sample, category and goods_id both hold 251, but this field is an int and goodsId
         * is a String.
         */
        public int category;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("is_lunch")
        public int isLunch;
        /**
         * Bound to the JSON key lunch_fee. The Java field name plays no part in parsing.
         */
        @SerializedName("lunch_fee")
        public String lunch_fee;
        @SerializedName("now_num")
        public String nowNum;
        @SerializedName("limited_num")
        public String limitedNum;
        @SerializedName("limited_price")
        public String limitedPrice;
        @SerializedName("limited_status")
        public String limitedStatus;
    }

    public static class CopyGoodsBean {
        public int cateId;
        public List<GoodsBean> goods;
    }
}
