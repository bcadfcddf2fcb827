/*
 * Models one group of cart items belonging to a single store or business type, with its money
 * totals, a list of item rows and client-side selection flags. No field has a SerializedName, so
 * Gson would match JSON keys to the field names exactly.
 */
package com.weltano.platform.main.bean;

import java.util.List;

public class CartBean {


    //员工商圈或者店铺
    public float total_money;                 //商品总价
    public float total_fee;                    //运费总价
    public float min_price;                   //起配价格
    public String store_name;
    public int id;                            //	14,店铺id
    public int type;                          //	5,1=商城 2=商圈 3=店铺 5=员工商圈
    /**
     * Each row repeats the type code, so a row can be classified without looking at its parent
     * group.
     */
    public List<CartBean.ListBean> list;

    public boolean isStoreSelect;                    //店铺是否选中，客户端自己添加，默认是false
    public boolean isSomeGoodsSelected;              //部分商品是否选中，客户端自己添加，默认false

    public static class ListBean {
        public int id;                          //购物车记录的id
        public int goods_id;
        public String goods_name;
        public String attr_name;
        public int amount;                       //商品购买数量
        public String goods_img;                 //高清图
        public int fee_type;                     //1=公式计算  2=固定费用
        /**
         * Freight is text while prices are floats, so it must be parsed before doing arithmetic
         * with other amounts.
         */
        public String money;                     //已经计算出的运费
        public float goods_price_limited;        //起配价
        public int fee_num;                      //件数
        public boolean isGoodsSelect;            //商品是否选中
        public float lunch_fee;
        public int is_lunch;
        public int type;                          //	5,1=商城 2=商圈 3=店铺 5=员工商圈
    }
}
