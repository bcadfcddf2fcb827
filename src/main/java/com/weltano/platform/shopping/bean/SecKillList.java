/*
 * Page of flash-sale goods where paging data sits at the top, while the difference count and goods
 * list sit one level down in data, so readers must go through data.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecKillList {
	public int total;
	public int page;
	public DataBean data;

	
	public static class DataBean {
		public int difference;
		public List<ListBean> list;
		
		public static class ListBean {
			public int id;
			public String title;
			public String money;
			@SerializedName(value = "now_money")
			public String nowMoney;
			public int stock;
			@SerializedName(value = "default_icon")
			public String defaultIcon;
		}
	}
}
