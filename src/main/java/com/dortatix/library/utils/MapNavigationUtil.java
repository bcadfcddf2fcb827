package com.dortatix.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.net.URISyntaxException;

public class MapNavigationUtil {

    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    private static final String PACKAGE_GAODE = "com.autonavi.minimap";

    /**
     * Gaode is tried first, then Baidu. If neither is installed, a dialog says so. Coordinates are
     * inserted into the URI as given; endAddress is URI-encoded.
     */
    public static void startNavigation(Activity context, String sLat, String sLng, String endAddress, String lat, String lng) {
        if (Utils.isAvailable(context, PACKAGE_GAODE)) {
            String uri = getGaodeUri(sLat, sLng, endAddress, lat, lng);
            LogUtil.e("高德 : " + uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Binding to the package sends the intent only to that app, with no chooser.
            intent.setPackage(PACKAGE_GAODE);
            context.startActivity(intent);
        } else if (Utils.isAvailable(context, PACKAGE_BAIDU)) {
            String uri = getBaiduUri(sLat, sLng, endAddress, lat, lng);
            LogUtil.e("百度 : " + uri);
            Intent intent = null;
            try {
                // URI_INTENT_SCHEME reads the part after "#Intent;" as intent fields, here a bdapp
                // scheme and the Baidu package, so only the part before "#" is passed to the map
                // app as data.
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            context.startActivity(intent);
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("导航失败, 请下载百度地图或高德地图才能使用店铺导航")
                    .setPositiveButton("确定", null)
                    .show();
        }
    }

    /**
     * 构建百度地图驾车导航的 intent URI
     */
    private static String getBaiduUri(String sLat, String sLng, String endAddress, String lat, String lng) {

        StringBuilder sb = new StringBuilder("intent://map/direction?");
        // Each endpoint takes the form latlng:lat,lng|name:label. For 30.1 and 120.2 the origin
        // segment is "origin=latlng:30.1,120.2|name:当前位置".
        sb.append("origin=latlng:").append(sLat).append(",").append(sLng).append("|name:当前位置").append("&");
        sb.append("destination=latlng:").append(lat).append(",").append(lng).append("|name:").append(Uri.encode(endAddress)).append("&");
        sb.append("mode=driving&region=中国&src=democo|机回收#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

        return sb.toString();
    }

    /**
     * 构建高德地图路线规划的 URI，传入起点（slat、slon、sname）和终点（dlat、dlon、dname）
     */
    private static String getGaodeUri(String sLat, String sLng, String endAddress, String lat, String lng) {
        StringBuilder sb = new StringBuilder("androidamap://route?");
        sb.append("sourceApplication=机回收&");
        // Start and end go in separate slat/slon and dlat/dlon parameters, and dname is the only
        // value encoded.
        sb.append("slat=").append(sLat).append("&").append("slon=").append(sLng).append("&sname=当前位置&");
        sb.append("dlat=").append(lat).append("&").append("dlon=").append(lng).append("&").append("dname=").append(Uri.encode(endAddress)).append("&");
        sb.append("dev=0&m=2&t=2");
        return sb.toString();
    }
}
