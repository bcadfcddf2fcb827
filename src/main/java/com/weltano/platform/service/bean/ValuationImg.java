/*
 * Gson target holding a domain string, a list of integers under the key id, and a list of path
 * strings.
 */
package com.weltano.platform.service.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValuationImg {

    @SerializedName("domain")
    public String domain;
    @SerializedName("id")
    public List<Integer> id;
    @SerializedName("path")
    public List<String> path;
}
