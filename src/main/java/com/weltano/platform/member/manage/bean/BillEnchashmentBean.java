/*
 * Holds one withdrawal record as plain public string fields read from JSON.
 */
package com.weltano.platform.member.manage.bean;

/**
 * 提现记录
 */
public class BillEnchashmentBean {
    public String text;         //状态描述
    public String order_sn;
    public String price;        //金额
    public String create_time;
}
