/*
 * Order confirmation data read from JSON, which gathers the delivery address, the store, the
 * chosen goods, cart details and coupons that apply. The chosen goods carry the picked attribute
 * names and ids plus the amount, all as text, beside numeric money and deliver. Keys such as
 * default_icon, start_time and end_time are mapped to camelCase fields, while the other fields use
 * their JSON names directly.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadyOrder {
	
	public AddressBean address;
	public StoreBean store;//商家
	public GoodsBean goods;
	public Cart cart; //购物车
	public List<CouponBean> coupon;
	
	public static class GoodsBean {
		public int id;          //商品id
		public int uid;          //商户id
		public String title;     //商品名称
		public String name;     //所选商品属性
		public float money;      //商品金额
		/**
		 * The picked attribute ids arrive as one string rather than a list, so any splitting is
		 * left to the reader.
		 */
		public String ids;       //所选商品属性id集合
		/**
		 * Held as text even though it is a count, so it must be parsed before any arithmetic.
		 */
		public String amount;    //所选商品数量
		/**
		 * Unlike the text shipping fee in the detail bean, this is a float, so Gson expects a
		 * numeric value here.
		 */
		public float deliver;    //运费
		@SerializedName(value = "default_icon")
		public String defaultIcon; //商品图片
		
	}
	
	public static class AddressBean {
		public int id; 
		public int uid;
		public String nickname;
		public String mobile;
		public String address;
	}

	public static class StoreBean {
		public int id;   //商家id
		public String nickname; //商家昵称
	}
	public static class CouponBean {
		public int id;
		public float money;    //金额
		public float price;    //金额
		@SerializedName(value = "start_time")
		public String startTime;    //开始时间
		@SerializedName(value = "end_time")
		public String endTime;    //有效期
	}
	public static class Cart {
		public int num; 
		public int id;
		public int type;
	}
	
}
