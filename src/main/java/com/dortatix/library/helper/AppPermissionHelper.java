/*
 * Wraps runtime permission requests for one activity. requestPermissions asks the system with a
 * fixed request code. The hosting activity must forward its onRequestPermissionsResult call here,
 * where the answers are split into granted and refused names and handed to the callback set
 * through setOnRequestPermissionsResultCallback. The two checkSelfPermission overloads only query
 * the current grant state and never request anything.
 */
package com.dortatix.library.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dortatix.library.utils.LogUtil;

import java.util.ArrayList;

public class AppPermissionHelper {

    /**
     * requestPermissions and onRequestPermissionsResult share this request code, and results with
     * any other code are ignored, so the activity can forward every permission result here.
     */
    private static final int REQUEST_PERMISSIONS = 10011;
    private Activity mActivity;
    private OnRequestPermissionsResultCallback mCallback;

    public AppPermissionHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 申请权限返回
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                LogUtil.e("permissions size == " + permissions.length);
                // Nothing is reported when no callback is set or the result is empty, as Android
                // delivers for an interrupted request.
                if (mCallback != null && grantResults.length != 0) {
                    ArrayList<String> successPermissionsList = new ArrayList<>();
                    ArrayList<String> refusePermissionsList = new ArrayList<>();

                    // Pairs names and results by position, so the two arrays must have the same
                    // length and order, as the framework delivers them.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            successPermissionsList.add(permissions[i]);
                        } else {
                            refusePermissionsList.add(permissions[i]);
                        }
                    }
                    // An empty group is passed as null, not as an empty array. For example,
                    // granting both of two requested permissions gives a two-element
                    // successPermissions and a null refusePermissions.
                    String[] successPermissions = null;
                    String[] refusePermissions = null;
                    if (successPermissionsList.size() > 0) {
                        successPermissions = successPermissionsList.toArray(new String[successPermissionsList.size()]);
                    }
                    if (refusePermissionsList.size() > 0) {
                        refusePermissions = refusePermissionsList.toArray(new String[refusePermissionsList.size()]);
                    }
                    mCallback.request(successPermissions, refusePermissions);
                }
                break;
            default:
                break;
        }
    }

    /**
     * request permission
     *
     * @param permissions e.g.ACCESS_COARSE_LOCATION
     */
    public void requestPermissions(String... permissions) {
        // The answer arrives later through the activity's result method, not as a return value
        // here.
        ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSIONS);
    }

    /**
     * check self permission
     *
     * @param permission e.g.ACCESS_COARSE_LOCATION
     * @return true if the permission is not granted
     */
    public boolean checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * check self permission, only the first entry is checked
     *
     * @param permissions e.g.ACCESS_COARSE_LOCATION
     * @return true unless the first permission is granted
     */
    public boolean checkSelfPermission(String[] permissions) {
        // An empty array returns true, the same as "not granted", and entries after the first are
        // never examined.
        boolean result = true;
        if (permissions.length > 0) {
            String permission = permissions[0];
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }

    /**
     * onRequestPermissionsResultCallback
     *
     * @param callback is a callback object
     */
    public void setOnRequestPermissionsResultCallback(OnRequestPermissionsResultCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Receives the split result, and either array may be null when no requested permission fell
     * into that group, so the implementation must null-check both.
     */
    public interface OnRequestPermissionsResultCallback {

        void request(String[] successPermissions, String[] refusePermissions);
    }

}
