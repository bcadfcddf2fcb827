/*
 * Gson-mapped page of stores, each carrying its follower count from the follow_num key and a
 * preview list of goods with text prices.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreList {
	public int total;
	public int page;
	public List<ListBean> list;
	
	public static class ListBean {
		public int id;
		public String nickname;
		public String avatar;
		@SerializedName(value = "follow_num")
		public int followNum;
		public List<GoodsBean> goods;
		
		public static class GoodsBean {
			public int id;
			public String money;
			@SerializedName(value = "default_icon")
			public String defaultIcon;
		}
	}
}
