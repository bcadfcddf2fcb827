/*
 * Holds one coupon's amounts, title, validity dates, platform type, number and issuing body as
 * public fields.
 */
package com.weltano.platform.common;

public class Coupon {
    /**
     * 优惠券基本数据
     */
    public float price;

    /**
     * 使用优惠券所需要达到的金额
     */
    public float money;

    /**
     * 优惠券名称
     */
    public String title;

    /**
     * 优惠券使用的起始时间
     */
    public String start_date;

    /**
     * 优惠券使用的终止时间
     */
    public String end_date;

    /**
     * 优惠券适应的项目
     */
    public String plat_type;

    /**
     * 优惠券编号
     */
    public int coupon_id;

    /**
     * 优惠券的创建机构
     */
    public int bid;

    /**
     * 优惠券用于可以用于哪些平台(api返回数据)
     */
    public String useed_plat;

    @Override
    public String toString() {
        return "Coupon{" +
                "price=" + price +
                ", money=" + money +
                ", title='" + title + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                '}';
    }

    /**
     * Two coupons are equal when plat_type and coupon_id both match, whatever their price, title
     * or dates. contains() in FilterAdapter and ListFilter uses this test.
     */
    @Override
    public boolean equals(Object o) {
        return plat_type.equals(((Coupon) o).plat_type) && coupon_id == ((Coupon) o).coupon_id;
    }
}
