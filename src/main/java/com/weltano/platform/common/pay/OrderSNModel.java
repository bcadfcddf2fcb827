/*
 * Server response holding an order number and the payment order string.
 */
package com.weltano.platform.common.pay;

import com.google.gson.annotations.SerializedName;

public class OrderSNModel {

    @SerializedName("order_sn")
    public String order_sn;

    @SerializedName("orderString")
    public String orderString;


}
