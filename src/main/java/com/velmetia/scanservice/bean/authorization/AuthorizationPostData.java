/*
 * Authorization request body: through the add-device chain it carries userName, uuid and imei, and
 * it adds phone model, phone version and phone number, each set through a write-only setter.
 */
package com.velmetia.scanservice.bean.authorization;

import com.velmetia.scanservice.bean.addDevice.AddDevicePostData;

public class AuthorizationPostData extends AddDevicePostData {

    private String phoneModel;
    private String phoneVersion;
    private String phoneNum;

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
