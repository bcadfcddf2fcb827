/*
 * Saves and reads the logged-in user as a Gate stored as JSON in shared preferences under
 * PfsKeys.PFS_USER_INFO. save writes the record and then passes its uid to the push-alias helper
 * and the chat-token request. getUserInfo, getUserId and isLogin each build on the one before, so
 * a missing or empty stored string means no user, a null id and isLogin false.
 */
package com.weltano.platform.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.weltano.platform.PfsKeys;
import com.weltano.platform.common.UmengPushUtil;

public class GateHelper {

  public static void save(Activity activity, Gate model) {
    Gson gson = new Gson();
    String userInfo = gson.toJson(model);

    GeneralPreferencesUtil.setSharedPreference(activity,PfsKeys.PFS_USER_INFO, userInfo);
    // The uid comes from the model that was just saved, so the alias and token match the stored
    // record.
    UmengPushUtil.setAlias(activity, model.uid);
    RongYunUtil.getRongToken(activity,model.uid);
  }

  public static Gate getUserInfo(Context context) {
    String userInfoJsonStr = GeneralPreferencesUtil.getSharedPreference(context,
            PfsKeys.PFS_USER_INFO, null);
    // A missing key gives the null default, and both null and an empty string return null without
    // parsing.
    if (!TextUtils.isEmpty(userInfoJsonStr)) {
      Gson gson = new Gson();
      return gson.fromJson(userInfoJsonStr, Gate.class);
    }

    return null;
  }

  public static String getUserId(Context context) {
    Gate gate = getUserInfo(context);
    return gate == null ? null : gate.uid;
  }

  public static boolean isLogin(Context context){
    // isLogin is true only when a stored record exists and its uid is non-empty.
    String id = getUserId(context);
    return !TextUtils.isEmpty(id);
  }

}
