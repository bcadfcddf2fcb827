/*
 * Gets one position fix and reports it through OnLocationListener. startLocation goes through
 * AppPermissionHelper, whose callback leads to locate or refuse. locate either uses the newest
 * last-known fix of the enabled providers or registers one single-update listener per enabled
 * provider. onLocated accepts only the first fix of a run, looks up an address on a worker thread
 * and posts the result to the main looper, as refuse also does. stopLocation removes pending
 * requests, and destroyLocation also drops the listener so no later post reaches it.
 */
package com.weltano.platform.common.gaode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dortatix.library.helper.AppPermissionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位: asks for the location permission, then takes one fix from the device's GPS/network
 * providers (the last known one if any) and reports it, with the address Geocoder finds for it,
 * to the listener on the main thread. refuse() is called when the permission is refused or no
 * provider is enabled.
 */
public class LocationClient {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private Activity mActivity;
    private LocationManager mLocationManager;
    private AppPermissionHelper mPermissionHelper;
    private OnLocationListener mListener;
    /**
     * Bound to the main looper, so success and refuse run on the UI thread even when the address
     * lookup finishes on a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the listeners registered by the current locate call, so stopLocation can remove every
     * pending request once one fix arrives.
     */
    private List<LocationListener> mUpdateListeners = new ArrayList<>();
    /**
     * Set once a fix is accepted; only startLocation resets it, so later fixes in the same run are
     * dropped.
     */
    private boolean located;

    public interface OnLocationListener {
        void success(Location location);

        void refuse();
    }

    public LocationClient(Activity activity) {
        mActivity = activity;
        mLocationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        mPermissionHelper = new AppPermissionHelper(activity);
        mPermissionHelper.setOnRequestPermissionsResultCallback(new AppPermissionHelper.OnRequestPermissionsResultCallback() {
            @Override
            public void request(String[] successPermissions, String[] refusePermissions) {
                if (successPermissions != null) {
                    locate();
                } else {
                    refuse();
                }
            }
        });
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        located = false;
        // When the helper reports true for both permissions, the request goes through the helper
        // and its callback later calls locate or refuse; otherwise locate runs right away.
        if (mPermissionHelper.checkSelfPermission(PERMISSIONS[0]) && mPermissionHelper.checkSelfPermission(PERMISSIONS[1])) {
            mPermissionHelper.requestPermissions(PERMISSIONS);
        } else {
            locate();
        }
    }

    /**
     * Must be forwarded from the activity so the helper can run the callback set up in the
     * constructor.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void stopLocation() {
        for (LocationListener listener : mUpdateListeners) {
            mLocationManager.removeUpdates(listener);
        }
        mUpdateListeners.clear();
    }

    public void destroyLocation() {
        stopLocation();
        mListener = null;
    }

    @SuppressWarnings("MissingPermission")
    private void locate() {
        android.location.Location last = null;
        List<String> enabled = new ArrayList<>();
        for (String provider : PROVIDERS) {
            try {
                if (!mLocationManager.isProviderEnabled(provider)) {
                    continue;
                }
                // This runs before the provider is recorded, so a provider that throws
                // SecurityException here is never listed as enabled and gets no update request.
                android.location.Location l = mLocationManager.getLastKnownLocation(provider);
                enabled.add(provider);
                // Keeps the newest fix by time: with a GPS fix at time 1000 and a network fix at
                // 2000, the network fix is used.
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            } catch (SecurityException e) {
                // 只有粗略定位权限时GPS不可用
            }
        }
        // A cached fix is reported at once; with no fix and no usable provider the listener gets
        // refuse; otherwise fresh fixes are requested.
        if (last != null) {
            onLocated(last);
        } else if (enabled.isEmpty()) {
            refuse();
        } else {
            for (String provider : enabled) {
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(android.location.Location location) {
                        // The first provider to answer removes all listeners, its own included, so
                        // the other provider's pending request is dropped.
                        stopLocation();
                        onLocated(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                mUpdateListeners.add(listener);
                mLocationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        }
    }

    /**
     * The first fix wins; the address is looked up off the main thread and may stay empty.
     */
    private void onLocated(final android.location.Location fix) {
        // Stops a second fix in the same run from reporting again.
        if (located) {
            return;
        }
        located = true;
        final Location location = new Location();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        // Geocoder.getFromLocation can block on the network, so it runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(mActivity, Locale.getDefault())
                            .getFromLocation(location.latitude, location.longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        location.formatAddress = address.getAddressLine(0);
                        // Prefers the street name; without one, the first address line serves for
                        // address too.
                        location.address = address.getThoroughfare() != null ? address.getThoroughfare() : location.formatAddress;
                    }
                } catch (IOException e) {
                    // 无地址
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the post runs, so a destroyLocation between post and run
                        // suppresses the callback.
                        if (mListener != null) {
                            mListener.success(location);
                        }
                    }
                });
            }
        }).start();
    }

    private void refuse() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.refuse();
                }
            }
        });
    }
}
