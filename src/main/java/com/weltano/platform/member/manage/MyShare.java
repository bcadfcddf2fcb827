/*
 * Share summary as Gson reads it: invitee count, total profit and the share URL.
 */
package com.weltano.platform.member.manage;

import com.google.gson.annotations.SerializedName;

public class MyShare {
	@SerializedName("count")
	public int count;
	@SerializedName("profit")
	public double profit;
	@SerializedName("url")
	public String url;
}
