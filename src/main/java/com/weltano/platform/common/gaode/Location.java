/*
 * A serializable holder for a picked position and its address parts; SearchLocationFragment reads
 * it from an Intent extra, and LocationHelper stores it as JSON.
 */
package com.weltano.platform.common.gaode;

import java.io.Serializable;

public class Location implements Serializable {
    public double latitude;
    public double longitude;
    public String formatAddress;
    public String address;
    public String province;
    public String city;
    public String cityCode;
    public String country;
    public String district;
    public String adCode;
    public String street;
    public String streetNum;
    // 创建时间
    public long createTimeMillis;
}
