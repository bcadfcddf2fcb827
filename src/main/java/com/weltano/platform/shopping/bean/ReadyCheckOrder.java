package com.weltano.platform.shopping.bean;

/**
 * Every field is a String, including the count in amount.
 */
public class ReadyCheckOrder {
	
	
	public String uid;         //用户id
	public String id; 	   //商品id集合
	public String ids;         //商品子id集合
	public String amount;      //购买数量
}
