/*
 * Rounds numbers to a given number of decimal places with BigDecimal and ROUND_HALF_UP, and
 * returns either text or a float. Float and double inputs pass through their shortest decimal
 * string first.
 */
package com.dortatix.library.utils;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

public class FloatFormatUtil {

    /**
     * Throws NullPointerException when the key is absent, since JsonObject.get then returns null.
     */
    public static String formatFloat(JsonObject jsonObject, String key, int scale) {
        return formatFloat(jsonObject.get(key).getAsFloat(), scale);
    }

    public static float formatToFloat(JsonObject jsonObject, String key, int scale) {
        return formatToFloat(jsonObject.get(key).getAsFloat(), scale);
    }

    public static String formatDouble(double data, int scale) {
        BigDecimal bigDecimal = BigDecimal.valueOf(data);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 2.675f becomes "2.675" and rounds to "2.68" at scale 2; the text keeps trailing zeros, so
     * 1.5f at scale 2 gives "1.50".
     */
    public static String formatFloat(float data, int scale) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(data));
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * Returning a float drops trailing zeros, so 1.5f at scale 2 comes back as 1.5.
     */
    public static float formatToFloat(float data, int scale) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(data));
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public static float formatToFloat(String data, int scale) {
        BigDecimal bigDecimal = new BigDecimal(data);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
