/*
 * Gson model of the user profile, which the profile screen loads, edits and partly sends back.
 */
package com.weltano.platform.member.manage;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("head_img")
    public String headImg;

    @SerializedName("nickname")
    public String nickname;

    /**
     * The profile screen reads 0 as unset, 1 as male and 2 as female.
     */
    @SerializedName("sex")
    public int sex;

    @SerializedName("brithday")
    public String brithday;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("address")
    public String address;


    @SerializedName("base_url")
    public String baseUrl;

    /**
     * Local path of a newly picked avatar; while it is non-empty, submit uploads it before saving.
     */
    public String selectImageUrl;
}
