/*
 * Gson-mapped page of activity goods: total and page carry paging data, and list holds one
 * ListBean per item, with snake_case JSON keys renamed to camelCase fields.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Actions {


	public int total;
	public int page;
	public List<ListBean> list;

    public static class ListBean {
    	public int id;
    	public int sid;
    	public int aid;
    	public int goods_id;
    	public String title;
    	public String discount;
    	public int sales;
    	/**
    	 * Without this annotation Gson would look for a key named defaultIcon and leave the field
    	 * null.
    	 */
    	@SerializedName(value = "default_icon")
    	public String defaultIcon;
    	public float money;
    	@SerializedName(value = "now_money")
    	public float nowMoney;
    	@SerializedName(value = "create_time")
    	public String createTime;
    	public int status;
    }
	
}
