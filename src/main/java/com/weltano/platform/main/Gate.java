/*
 * Gson model of the logged-in user. Each field maps to the JSON key in its annotation, and
 * GateHelper saves and restores the whole object as one JSON string.
 */
package com.weltano.platform.main;

import com.google.gson.annotations.SerializedName;

public class Gate {
    @SerializedName("username")
    public String userName;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("uid")
    public String uid;
    @SerializedName("ps_uid")
    public String psUid;
    @SerializedName("sign")
    public String sign;
    @SerializedName("last_login_time")
    public String lastLoginTime;
    @SerializedName("last_login_ip")
    public String lastLoginIp;
}
