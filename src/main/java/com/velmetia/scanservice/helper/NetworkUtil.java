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
    public static boolean isWifiConnected(Context paramContext) {
        boolean wifiConnected = true;
        ConnectivityManager localConnectivityManager = getConnectivityManager(paramContext);
        if (localConnectivityManager == null) {
            return false;
        }

        NetworkInfo localNetworkInfo = localConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (localNetworkInfo.isConnected()) {
            wifiConnected = true;
        } else {
            wifiConnected = false;
        }

        return wifiConnected;
    }

    //获取管理类.
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

}
