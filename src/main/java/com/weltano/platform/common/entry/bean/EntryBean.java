/*
 * Carries the common merchant details that each entry fragment's commit sends to the server.
 */
package com.weltano.platform.common.entry.bean;

import android.text.TextUtils;

public class EntryBean {
	public String address_x;
	public String address_y;
	public String name;
	public String contacts;
	public String mobile;
	public String address_city;
	public String address_district;
	public boolean niminggo;
	public String id_card_face_img_url;
	public String id_card_back_img_url;
	public String yezz_img_url;

	public String id_card_face_img;
	public String id_card_back_img;
	public String yezz_img;

	/**
	 * Only location, contact, name and the two id-card image fields without the _url suffix are
	 * checked. yezz_img, the _url fields and niminggo do not affect the result.
	 */
	public boolean hasEmpty() {
		return
				TextUtils.isEmpty(address_x) ||
						TextUtils.isEmpty(address_y) ||
						TextUtils.isEmpty(name) ||
						TextUtils.isEmpty(contacts) ||
						TextUtils.isEmpty(mobile) ||
						TextUtils.isEmpty(address_city) ||
						TextUtils.isEmpty(address_district) ||
						TextUtils.isEmpty(id_card_face_img) ||
						TextUtils.isEmpty(id_card_back_img);
	}
}
