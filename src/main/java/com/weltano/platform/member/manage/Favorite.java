/*
 * Holds one favorited goods entry as Gson reads it; isSelected, isEdit and goods_id carry no
 * annotation, so Gson matches them by field name.
 */
package com.weltano.platform.member.manage;

import com.google.gson.annotations.SerializedName;

public class Favorite {
	@SerializedName("id")
	public int id;
	@SerializedName("sales")
	public int sales;
	@SerializedName("default_icon")
	public String defaultIcon;
	@SerializedName("title")
	public String title;
	@SerializedName("money")
	public String money;
	public boolean isSelected;
	public boolean isEdit;
	public int goods_id;
}
