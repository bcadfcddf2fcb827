/*
 * Gson model of a region record: a top-level name, its list of cities, and each city's list of
 * area names.
 */
package com.weltano.platform.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class City {
    @SerializedName("name")
    public String name;
    @SerializedName("city")
    public ArrayList<CityModel> city;

    public static class CityModel{
        @SerializedName("name")
        public String name;
        @SerializedName("area")
        public ArrayList<String> area;
    }
}
