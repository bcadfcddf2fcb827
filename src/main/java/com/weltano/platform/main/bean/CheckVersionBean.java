/*
 * Holds a version-check reply mapped by Gson. Every value, including code and
 * whether_compulsory_renewal, is a string, so callers must parse numbers or flags themselves.
 */
package com.weltano.platform.main.bean;

import com.google.gson.annotations.SerializedName;

public class CheckVersionBean {

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("url")
    public String url;

    @SerializedName("content")
    public String content;

    @SerializedName("timetemp")
    public String timetemp;

    @SerializedName("whether_compulsory_renewal")
    public String whether_compulsory_renewal;
}
