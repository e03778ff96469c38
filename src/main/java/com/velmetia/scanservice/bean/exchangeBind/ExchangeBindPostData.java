/*
 * Rebinding request body: userName, uuid and imei from the add-device chain, plus a reason text.
 */
package com.velmetia.scanservice.bean.exchangeBind;

import com.velmetia.scanservice.bean.addDevice.AddDevicePostData;

public class ExchangeBindPostData extends AddDevicePostData {

    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }
}
