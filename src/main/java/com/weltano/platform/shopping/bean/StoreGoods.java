/*
 * Gson-mapped page of a store's goods, holding paging data and entries with text prices and
 * default_icon renamed.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreGoods {
	public int total;
	public int page;
	public List<ListBean> list;

	
	public static class ListBean {
		public int id;
		public String title;
		public String money;
		public int sales;
		@SerializedName(value = "default_icon")
		public String defaultIcon;
	}
}
