/*
 * Gson-mapped product detail page that bundles the goods, its store, available coupons, labels and
 * selectable attribute groups with the cart count. Fields whose names differ from their JSON keys
 * are renamed with SerializedName, and the others are read by their exact names. Each attribute
 * group in attrs carries its own list of options plus childId, so a selection screen can take its
 * starting choice from childId.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommodityDetail {
	public GoodsBean         goods; 
	public StoreBean         store;
	public List<CouponBean>  coupon;        //优惠券列表
	public List<LabelBean>   label;
	public List<AttrsBean>   attrs;
	public int			   cart_number;       //购物车数量
	
	public static class GoodsBean {
		public int       id;
		public int       uid;
		public double    money;
		public double    now_money;
		public String    title;           //商品标题
		/**
		 * Carousel images come as a list of URLs or paths, so an empty or missing list leaves
		 * nothing to show.
		 */
		public List<String>     icon;    //商品轮播图集合
		public String    content;         //详情文本
		public String    deliver;         //运费
		public int       sales;           //销量
		public int       stock;           //库存
		
		@SerializedName(value = "is_collection")
		public int       isCollection;   //当前账号是否收藏
	} 
	
	public static class StoreBean {
		public int       id;
		public int       uid;
		public String    nickname;         //店铺名称
		public String    avatar;           //头像
		@SerializedName(value = "goods_amount")
		public String    goodsAmount;      //商品数量
		@SerializedName(value = "new_goods_amount")
		public String newGoodsAmount;      //7天内上新商品数量
		public String    follow;          //关注量
		public String    evaluate;        //店铺评价
		public String    plat_nickname;   //平台名称
	}
	
	public static class CouponBean {
		public int       id;
		public float     money;
		public float     price;
		@SerializedName(value = "start_time")
		public String    startTime;
		@SerializedName(value = "end_time")
		public String    endTime;
	}
	
	/**
	 * Implements Serializable, unlike the other nested beans here, so label instances can go
	 * through Java serialization.
	 */
	public static class LabelBean implements Serializable{
		public int id;
		public String title;
	}
	
	public static class AttrsBean {
		public int     id;
		public String  name;        //属性名称
		public List<ListBean>  list; //属性子类集合
		public int     childId;      //设置默认选中id
		
		public static class ListBean {
			public int    id;
			public String name;   //属性子类名称
			/**
			 * Gson fills this only when the JSON carries a key named isSelect; otherwise it keeps
			 * the boolean default of false.
			 */
			public boolean isSelect; //是否被选中
		}
	}

	
}
