/*
 * Category tree read from JSON, where each category holds child categories read from the childs
 * key.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommodityType {
	public int id; 
	public String name;
	public String icon;
	@SerializedName(value = "childs")
	public List<ChildBean> child;
	//伪造属性
	public boolean isSelected; //是否被选中


	public static class ChildBean {
		public int id;
		public String name;
		public String icon;

	}
}
