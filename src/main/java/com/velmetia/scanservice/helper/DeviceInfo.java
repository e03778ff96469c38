/*
 * Supplies values that identify this install. companyId comes from the application's manifest
 * meta-data. The device id is the telephony device id when READ_PHONE_STATE is granted and that id
 * is non-empty; otherwise it is the value DeviceUuidFactory supplies.
 */
package com.velmetia.scanservice.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceInfo {
    /**
     *获取APP的Meta-data中的数据
     */
    public static String getCompanyId(Context context) {
        String companyId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            companyId = appInfo.metaData.get("companyId").toString();
            Log.d("RequestParameter"," companyId == "+ companyId);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("RequestParameter"," companyId == null");
            e.printStackTrace();
        }
        // The result stays null when the package lookup throws NameNotFoundException.
        return companyId;
    }

    /**
     *获取设备ID（有权限且IMEI不为空时用IMEI，否则用DeviceUuidFactory提供的值）
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId requires READ_PHONE_STATE, so without that permission the fallback id is
        // returned before the call is reached.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return DeviceUuidFactory.getInstance(context).getUuid();
        }
        String deviceId = telephonyManager.getDeviceId();
        // A null or empty telephony id, as on hardware without telephony, also falls back, so this
        // path never returns a blank id.
        if (deviceId == null || deviceId.equals(""))
            return DeviceUuidFactory.getInstance(context).getUuid();

        return deviceId;
    }
}
