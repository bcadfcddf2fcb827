/*
 * Review form data that combines the order goods id, the goods' title and image, a list of labels
 * and prior reviews.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Evaluate {
	public String orderGoodsId;//订单商品id
	public GoodsBean goods;  //商品
	public List<Label> label;
	/**
	 * With a wildcard element type, Gson builds generic values here, such as maps for JSON
	 * objects, rather than typed beans.
	 */
	public List<?> goodsEvaluate;
	
	
	public static class GoodsBean {
		public String title;
		@SerializedName(value = "default_icon")
		public String defaultIcon;
	}
	
	public static class Label {
		public int id;
		public String title;
		@SerializedName(value = "create_time")
		public String createTime;
		public int sort;
		
		/**
		 * Lets code build a label from id and title alone, which leaves createTime null and sort
		 * at 0.
		 */
		public Label(int id,String title) {
			this.id = id;
			this.title = title;
		}
		
	}
	
}
