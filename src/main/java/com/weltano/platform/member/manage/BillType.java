/*
 * Bill category with a display name and numeric type, filled by Gson from JSON.
 */
package com.weltano.platform.member.manage;

import com.google.gson.annotations.SerializedName;

/**
 * @Description：账单类别
 */

public class BillType {

    @SerializedName("name")
    public String name;  //账单类别名称

    @SerializedName("type")
    public int type; //类别
}
