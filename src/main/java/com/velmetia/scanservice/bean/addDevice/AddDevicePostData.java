/*
 * Add-device request: userName and uuid from GetMemberPostData2 plus the device imei; several
 * request beans build on it.
 */
package com.velmetia.scanservice.bean.addDevice;

import com.velmetia.scanservice.bean.member.GetMemberPostData2;

public class AddDevicePostData extends GetMemberPostData2 {

    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }
}
