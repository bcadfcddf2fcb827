/*
 * Gson model for one page of shop orders: the page number, the total count and a list of orders.
 * Each order carries its store, status, money amounts kept as strings, and its child goods lines.
 * The @SerializedName values are the JSON keys.
 */
package com.weltano.platform.member.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

    public class ShopOrder {

        @SerializedName("list")
        public List<ListModel> list;

        @SerializedName("total")
        public int total;

        @SerializedName("page")
        public int page;

        public static class ListModel {
            @SerializedName("id")
            public int id;
            @SerializedName("order_sn")
            public String orderSn;
            @SerializedName("sid")
            public int sid;
            @SerializedName("store_name")
            public String storeName;
            @SerializedName("status")
            public int status;
            @SerializedName("pay_status")
            public int payStatus;
            @SerializedName("price")
            public String price;
            @SerializedName("total_amount")
            public String totalAmount;
            @SerializedName("freight")
            public String freight;
            @SerializedName("coupon")
            public String coupon;
            public int comment;
            public int refunds_status;

            @SerializedName("child_goods")
            public List<ChildGoodsModel> childGoods;

            public static class ChildGoodsModel {

                @SerializedName("goods_id")
                public int goodsId;
                @SerializedName("title")
                public String title;
                @SerializedName("attrs")
                public String attrs;
                @SerializedName("default_icon")
                public String defaultIcon;
                @SerializedName("price")
                public String price;
                @SerializedName("amount")
                public int amount;
                /**
                 * order_id is also matched by its field name. The two flags below have no
                 * annotation, start false, and change only if the JSON has keys with exactly their
                 * names.
                 */
                public int order_id;
                public boolean isShowingCheckBox = false;
                public boolean isChecked = false;
            }
        }
    }
