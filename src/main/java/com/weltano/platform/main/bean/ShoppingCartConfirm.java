/*
 * Holds the data for an order confirmation: the delivery address, a coupon list, an overall total,
 * and per-store groups that each pair a Store summary with its Goods rows. Each Goods row wraps a
 * Good with the product details, so a product price is read as
 * list.get(i).goods.get(j).goods.money. Quantities and prices arrive partly as strings and partly
 * as floats. The toString methods print only some fields, for logging.
 */
package com.weltano.platform.main.bean;

import com.weltano.platform.common.Coupon;

import java.util.List;

//商品数量 1 地址 1 商品集合 1  该店铺的总运费 1   该店铺累计的金额 1(后面支付使用)
public class ShoppingCartConfirm {
    public List<StoreGoodsGroup> list;
    public List<Coupon> coupon;
    public Address address;
    /**
     * This is the overall total. Each Store keeps its own total_price, and nothing in this class
     * keeps the two in step.
     */
    public float total_price;

    /**
     * Coupon is left out, so logged output never shows the coupon list.
     */
    @Override
    public String toString() {
        return "ShoppingCartConfirm{" +
                "list=" + list +
                ", address=" + address +
                ", total_price=" + total_price +
                '}';
    }

    public static class StoreGoodsGroup {
        public List<Goods> goods;
        public Store store;

        @Override
        public String toString() {
            // Prints with the short prefix l{ rather than the class name, which matters when
            // searching logs.
            return "l{" +
                    "goods=" + goods +
                    ", store=" + store +
                    '}';
        }
    }

    public static class Goods {
        public Good goods;
        public String id;
        /**
         * The quantity is text, unlike the integer Store.amount, and must be parsed before any
         * arithmetic.
         */
        public String num; //商品购买数量
        public int type;//	1,1=商城 2=商圈 3=店铺 5=员工商圈

        @Override
        public String toString() {
            return "Goods{" +
                    "id='" + id + '\'' +
                    ", num='" + num + '\'' +
                    ", goods=" + goods +
                    '}';
        }
    }

    public static class Good {

        public int id;
        public String deliver;

        /**
         * The price is kept as text, while the lunch fee and every Store total are floats.
         */
        public String money;
        public String default_icon;  //图片地址
        public String title;         //商品title
        public String name;          //商品名称

        public float lunch_fee;      // 是否是午餐  其实是需要 0.5  不需要 0.0

        @Override
        public String toString() {
            // Prints with the prefix Goods{, the same prefix as the wrapping Goods class, and
            // leaves lunch_fee out.
            return "Goods{" +
                    "id=" + id +
                    ", deliver='" + deliver + '\'' +
                    ", money='" + money + '\'' +
                    ", default_icon='" + default_icon + '\'' +
                    ", title='" + title + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    public static class Store {
        public int amount;            //商品总数  某家店铺所有的商品的数量，会有不同商品id
        public String nickname;       //店铺昵称
        public int id;                //	30
        public float freight;         //	0,运费
        public float deliver_fee;
        public float total_price;     //	0.01,总价(该店铺的)
        public float total_goods_price;
        public Coupon coupon;         //优惠券
        public String plat_type;//		store
        public String remarks;  //		 是否需要备注
        public float total_lunch;
        public Coupon chooseCoupon;

        public List<Coupon> use_coupon;

        @Override
        public String toString() {
            // Only nickname, id, freight, the two totals and coupon are printed. Amount,
            // deliver_fee, total_lunch, remarks, plat_type, chooseCoupon and use_coupon do not
            // appear in logs.
            return "Store{" +
                    "nickname='" + nickname + '\'' +
                    ", id=" + id +
                    ", freight=" + freight +
                    ", total_price=" + total_price +
                    ", total_goods_price=" + total_goods_price +
                    ", coupon=" + coupon +
                    '}';
        }
    }

    public static class Address {
        public int id;       //收货地址id
        public int uid;      //用户id
        public String nickname;  //姓名
        public String mobile;    //手机号
        public String address;   //收货地址

        @Override
        public String toString() {
            return "Address{" +
                    "id=" + id +
                    ", uid=" + uid +
                    ", nickname='" + nickname + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }
    }


}
