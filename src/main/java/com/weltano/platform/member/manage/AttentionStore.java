/*
 * Gson model for one followed store, with every server value held as a string. isSelected and
 * isEdit have no SerializedName, so they stay false unless the JSON has keys with exactly those
 * names.
 */
package com.weltano.platform.member.manage;

import com.google.gson.annotations.SerializedName;

public class AttentionStore {

    @SerializedName("nickname")
    public String nickname;
    @SerializedName("follow")
    public String follow;
    @SerializedName("evaluate")
    public String evaluate;
    @SerializedName("goods_amount")
    public String goodsAmount;
    @SerializedName("new_goods_amount")
    public String newGoodsAmount;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("id")
    public String id;


    public boolean isSelected;
    public boolean isEdit;
}
