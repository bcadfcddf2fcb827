package com.weltano.platform.orderdelivery.interfaces;

import android.view.View;

/**
 * Cart callbacks taking the triggering view, the row's position, the goods id and the store id.
 */
public interface ShopCartInterface {
	/**
	 * 初始化数据
	 */
	public void init();
	/**
	 * 添加购物车
	 */
	public void add(View view, int position, int goodsId, int bid);
	
	/**
	 * 移除购物车
	 */
	public void remove(View view, int position, int goodsId, int bid);
	
}
