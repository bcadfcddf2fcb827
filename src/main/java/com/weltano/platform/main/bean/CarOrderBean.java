/*
 * Holds an order number and a URL, mapped by Gson from same-named JSON keys.
 */
package com.weltano.platform.main.bean;

import com.google.gson.annotations.SerializedName;

public class CarOrderBean {

    @SerializedName("order_sn")
    public String  order_sn;

    @SerializedName("url")
    public String url;
}
