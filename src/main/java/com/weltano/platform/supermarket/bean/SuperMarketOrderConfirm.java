/*
 * Holds the data for confirming a supermarket order: the delivery address, amount and rebate, the
 * business name and delivery fee, and the cart lines. Each class overrides toString to print its
 * fields, and the outer one nests its children's toString output.
 */
package com.weltano.platform.supermarket.bean;

import java.util.List;

public class SuperMarketOrderConfirm {

    public AddressBean address;
    /**
     * amount and rebate are doubles, while deliver_fee in BusinessBean is text.
     */
    public double amount;
    public double rebate;

    public BusinessBean business;

    public List<CartsBean> carts;
    public String json_data;

    /**
     * json_data is left out of this output.
     */
    @Override
    public String toString() {
        return "SuperMarketOrderConfirm{" +
                "address=" + address +
                ", amount=" + amount +
                ", rebate=" + rebate +
                ", business=" + business +
                ", carts=" + carts +
                '}';
    }

    public static class AddressBean {
        public int id;
        public String nickname;
        public String mobile;
        public String address;
        /**
         * Kept as a String rather than a boolean or an int.
         */
        public String is_default;

        @Override
        public String toString() {
            return "AddressBean{" +
                    "address='" + address + '\'' +
                    ", id=" + id +
                    ", nickname='" + nickname + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", is_default='" + is_default + '\'' +
                    '}';
        }
    }

    public static class BusinessBean {
        public String deliver_fee;
        public String name;

        @Override
        public String toString() {
            return "BusinessBean{" +
                    "deliver_fee='" + deliver_fee + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    public static class CartsBean {
        public int goods_num;
        public String name;
        public String pic;
        /**
         * A float, but toString wraps it in quotes the same way as the String fields.
         */
        public float price;
        /**
         * Typed Object so Gson accepts null, a number or a string for lunch_fee.
         */
        public Object lunch_fee;
        public int goods_id;

        @Override
        public String toString() {
            return "CartsBean{" +
                    "goods_num=" + goods_num +
                    ", name='" + name + '\'' +
                    ", pic='" + pic + '\'' +
                    ", price='" + price + '\'' +
                    ", lunch_fee=" + lunch_fee +
                    ", goods_id=" + goods_id +
                    '}';
        }
    }

}
