/*
 * Parses assets/province.json as UTF-8 into a list of City with Gson, returning an empty list if
 * the asset cannot be opened or read.
 */
package com.weltano.platform.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据, read from assets/province.json for the region picker
 */
public class CityHelper {
    public static List<City> getCityList(Context context) {
        // try-with-resources closes the reader on both the normal and the exception path.
        try (Reader reader = new InputStreamReader(context.getAssets().open("province.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<City>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
