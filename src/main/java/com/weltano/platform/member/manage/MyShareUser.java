/*
 * Paged list of shared users as Gson reads it: the page number, the total, and the entries
 * themselves.
 */
package com.weltano.platform.member.manage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyShareUser {
	@SerializedName("page")
	public int page;
	@SerializedName("total")
	public int total;
	@SerializedName("list")
	public List<ListModel> list;

	/**
	 * One shared user; grade and top_profit arrive as strings and are shown exactly as given.
	 */
	public static class ListModel {
		@SerializedName("id")
		public int id;
		@SerializedName("head_img")
		public String headImg;
		@SerializedName("nickname")
		public String nickname;
		@SerializedName("grade")
		public String grade;
		@SerializedName("top_profit")
		public String topProfit;
	}
}
