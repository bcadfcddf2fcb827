/*
 * A plain data holder for one coupon, as returned by the coupon list request.
 */
package com.weltano.platform.member.manage;

/**
 * 我的优惠券
 */
public class Discount {
    public String title;        //优惠券名称
    public float price;         //优惠金额
    public float money;         //满多少可用
    public String start_date;
    public String end_date;
    public String useed_plat;   //可用平台
}
