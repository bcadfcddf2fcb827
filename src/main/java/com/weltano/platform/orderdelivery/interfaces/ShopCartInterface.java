package com.weltano.platform.orderdelivery.interfaces;

import android.view.View;

/**
 * Group and child positions address one item in a two-level list.
 */
public interface ShopCartInterface {
	/**
	 * 初始化数据
	 */
	public void init();
	/**
	 * 添加购物车
	 */
	public void add(View view, int groupPosition, int childPosition, int showCountView);
	
	/**
	 * 移除购物车
	 */
	public void remove(View view, int groupPosition, int childPosition, int showCountView);
	
}
