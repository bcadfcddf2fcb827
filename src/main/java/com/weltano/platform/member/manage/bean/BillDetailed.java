/*
 * Holds one bill's details as Gson reads them, each field filled from the JSON key in its
 * annotation, such as user_price into userPrice.
 */
package com.weltano.platform.member.manage.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 账单详情
 */
public class BillDetailed {
    @SerializedName("type")
    public String type;         //账单类别
    @SerializedName("price")
    public String price;        //金额
    @SerializedName("user_price")
    public String userPrice;    //账户金额
    @SerializedName("order_sn")
    public String orderSn;
    @SerializedName("pay_type")
    public String payType;
    @SerializedName("create_time")
    public String createTime;
}
