/*
 * Gson-mapped page of take-out orders, with the same page, total and list shape as
 * SuperMarketOrder but fewer row fields. is_comment and business_tel have no @SerializedName, so
 * Gson reads them from JSON keys equal to their field names.
 */
package com.weltano.platform.member.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeOutOrder {

  @SerializedName("page")
  public String page;
  @SerializedName("total")
  public int total;
  @SerializedName("list")
  public List<ListModel> list;

  public static class ListModel {

    @SerializedName("id")
    public int id;
    @SerializedName("order_sn")
    public String orderSn;
    @SerializedName("logo")
    public String logo;
    @SerializedName("price")
    public String price;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("name")
    public String name;
    @SerializedName("goods_num")
    public int goodsNum;
    @SerializedName("status")
    public int status;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("bid")
    public int bid;
    public int is_comment;
    public String business_tel;
    /**
     * Typed as a String here, unlike the int isHurry of SuperMarketOrder rows.
     */
    @SerializedName("is_hurry")
    public String is_hurry;
  }
}
