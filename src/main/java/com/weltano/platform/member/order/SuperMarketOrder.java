/*
 * Gson-mapped page of supermarket orders: a page marker, a total count and a list of order rows.
 * SuperMarketOrderView binds each row, parsing price with Float.valueOf and choosing the row's
 * buttons from status, isHurry and isComment.
 */
package com.weltano.platform.member.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuperMarketOrder {

  @SerializedName("page")
  public String page;
  @SerializedName("total")
  public int total;
  @SerializedName("list")
  public List<ListModel> list;

  public static class ListModel {

    @SerializedName("id")
    public int id;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("member_address")
    public String memberAddress;
    @SerializedName("member_mobile")
    public String memberMobile;
    @SerializedName("order_sn")
    public String orderSn;
    @SerializedName("logo")
    public String logo;
    /**
     * Kept as text; the view parses it for display and sends it unchanged with the payment
     * request.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("deliver_fee")
    public String deliverFee;
    @SerializedName("goods_num")
    public int goodsNum;
    @SerializedName("name")
    public String name;
    @SerializedName("pay_time")
    public String payTime;
    @SerializedName("old_price")
    public String oldPrice;
    @SerializedName("sale")
    public String sale;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("order_status")
    public String orderStatus;
    /**
     * Drives SuperMarketOrderView.setActionBut, which handles values 0 through 10.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("ps_type")
    public int psType;
    @SerializedName("ps_uid")
    public int psUid;
    @SerializedName("is_comment")
    public int isComment;
    @SerializedName("is_sx")
    public int isSx;
    /**
     * 1 means already hurried; the view sets it to 1 locally after a successful hurry request
     * instead of reloading the list.
     */
    @SerializedName("is_hurry")
    public int isHurry;
    @SerializedName("sale_type")
    public String saleType;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("bid")
    public int bid;
    /**
     * Number dialed by the contact button on status 2 and 3 rows.
     */
    @SerializedName("business_mobile")
    public String business_mobile;
    @SerializedName("user_del")
    public int userDel;
  }
}
