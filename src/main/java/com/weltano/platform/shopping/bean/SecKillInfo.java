/*
 * Flash-sale schedule from JSON, where difference holds a seconds count, activity describes the
 * sale, and list holds time slots with status, start, end and a display string.
 */
package com.weltano.platform.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SecKillInfo {
	public int difference; //秒数
	public ActivityBean activity;
	public List<ListBean> list;

	public static class ActivityBean {
		public int id;
		public String icon;
		public String desc;
	}
	
	public static class ListBean implements Serializable{
		public int id;
		public int status; //标识可秒杀:0  即将开始 1    其他 2  
		@SerializedName(value = "start_time")
		public String startTime;
		@SerializedName(value = "end_time")
		public String endTime;
		public String h; //秒杀时间 字符串
	}
}
