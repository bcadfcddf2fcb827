/*
 * Shopping home page data read from JSON, with lists of activities, categories and ads, one entry
 * banner and one block of activity goods. The activity_goods key feeds activityGoods, and
 * default_icon, now_money and goods_id are renamed on the nested beans. Prices in the goods beans
 * are text, not numbers.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingMain {
	public List<ActivityBean> activity;
	public List<CateBean> cates;
	public List<AdvBean> advs;
	public EnterBean enter;
	@SerializedName(value = "activity_goods")
	public ActivityGoodsBean activityGoods;

	public static class ActivityBean {
		public int id;
		public String icon;
		public String title;
		public String desc;
	}

	public static class ActivityGoodsBean {
		/**
		 * The time type is text, while time beside it is a long, so values beyond the int range
		 * still fit.
		 */
		public String time_type;
		public List<GoodsBeanX> goods;
		public long time;

		public static class GoodsBeanX {
			public int id;
			public String title;
			@SerializedName(value = "default_icon")
			public String defaultIcon;
			public String money;
			@SerializedName(value = "now_money")
			public String nowMoney;
		}
	}

	public static class CateBean {
		public int id;
		public String name;
		public String icon;
	}

	public static class AdvBean {
		/**
		 * An ad pairs an image with a goods id, so tapping it can open that goods.
		 */
		public String icon;
		@SerializedName(value = "goods_id")
		public int goodsId;              //商品id(商品广告)

	}

	public static class GoodsBean {
		public int id;
		public String title;
		@SerializedName(value = "default_icon")
		public String defaultIcon;
		public String money;
		@SerializedName(value = "now_money")
		public String nowMoney;
	}

	public static class EnterBean {
		public String image;
		public String title;
		public String content;
	}
}
