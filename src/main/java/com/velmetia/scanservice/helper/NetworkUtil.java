/*
 * Answers connectivity questions through the system ConnectivityManager, querying the mobile and
 * Wi-Fi network types separately.
 */
package com.velmetia.scanservice.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 判断移动网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = getConnectivityManager(context);

            if (cm == null) {
                return false;
            }
            // isAvailable tells whether mobile data could be used, not whether it is connected.
            // The method gives false for a null context, a missing manager or missing mobile
            // network info.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断Wifi是否已经连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }

        NetworkInfo info = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Unlike the mobile check, this reports an actual connection, not mere availability.
        return info.isConnected();
    }

    //获取管理类.
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

}
