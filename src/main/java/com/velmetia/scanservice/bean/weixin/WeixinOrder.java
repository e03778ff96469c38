/*
 * Wraps the WeChat SDK PayReq that the response supplies for starting payment.
 */
package com.velmetia.scanservice.bean.weixin;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WeixinOrder {

    private PayReq payApp;

    public PayReq getPayApp() {
        return payApp;
    }
}
