/*
 * Order-creation request body: userName, uuid and imei come from the AddDevicePostData chain, and
 * this class adds money, payType and the priceId taken from a price lookup.
 */
package com.velmetia.scanservice.bean;

import com.velmetia.scanservice.bean.addDevice.AddDevicePostData;

public class RequestOrderPostData extends AddDevicePostData {

    private int money;
    private int payType;
    private String priceId;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }
}
