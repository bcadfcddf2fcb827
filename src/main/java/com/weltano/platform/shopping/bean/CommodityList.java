/*
 * Gson-mapped page of goods for a listing, holding paging data and Goods entries whose
 * default_icon key becomes defaultIcon.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommodityList {
	public int total;
	public int page;
	public List<Goods> list;

	
	public static class Goods {
		public int id;
		public String title;
		public String two_title;
		public float money;
		public int sales;
		@SerializedName(value = "default_icon")
		public String defaultIcon;
	}
}
