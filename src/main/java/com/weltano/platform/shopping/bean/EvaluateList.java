/*
 * Gson-mapped page of reviews holding paging data and one entry per reviewer with names, avatar,
 * text and time; head_img and create_time are renamed.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluateList {
	public int total;
	public int page;
	public List<ListBean> list;

	
	public static class ListBean {
		public int uid;
		public String name;
		public String nickname;         //昵称
		@SerializedName(value = "head_img")
		public String headImg;          //头像
		public String content;          //评价内容
		@SerializedName(value = "create_time")
		public String createTime;
	}
}
