/*
 * Saves a Location as Gson JSON under a single preference key and reads it back. Each save
 * overwrites the previous one.
 */
package com.weltano.platform.common.gaode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.weltano.platform.PfsKeys;

public class LocationHelper {
    public static void save(Context context, Location locationInfo) {
        String json = new Gson().toJson(locationInfo);
        GeneralPreferencesUtil.setSharedPreference(context, PfsKeys.PFS_LOCATION_INFO, json);
    }

    public static Location getLocation(Context context) {
        String json = GeneralPreferencesUtil.getSharedPreference(context, PfsKeys.PFS_LOCATION_INFO, null);
        Location location = null;
        if (json != null && !TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            location = gson.fromJson(json, Location.class);
        } else {
            // When nothing has been stored yet (null or empty JSON), a new Location with the fixed
            // coordinates 39.90, 116.38 is returned; its address strings stay null and
            // createTimeMillis stays 0.
            location = new Location();
            location.longitude = 116.38;
            location.latitude = 39.90;
        }
        return location;
    }
}
