/*
 * Store page extras: an int follow flag and ad banners, each optionally linked to goods.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreInfo {
	public int is_follow;
	public List<StoreAdv> advs;
	
	public static class StoreAdv {
		public int id;
		public String icon;   
		@SerializedName(value = "goods_id")
		public int goodsId; //关联商品id 0无效 整数有效
		public String name;
	}
}
