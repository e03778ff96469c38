/*
 * Second member request: userName, uuid and imei from the add-device chain, plus a hwKey value.
 */
package com.velmetia.scanservice.bean.member2;

import com.velmetia.scanservice.bean.addDevice.AddDevicePostData;

public class GetMember2PostData extends AddDevicePostData {

    private String hwKey;

    public void setHwKey(String hwKey) {
        this.hwKey = hwKey;
    }
}
