/*
 * Code-check request: userName and uuid but no imei, plus the exchangeBindId from
 * SendVerCodeDataBean and the verCode value.
 */
package com.velmetia.scanservice.bean.exchangeBind;

import com.velmetia.scanservice.bean.member.GetMemberPostData2;

public class VerCodePostData extends GetMemberPostData2 {

    private String exchangeBindId;
    private String verCode;

    public void setExchangeBindId(String exchangeBindId) {
        this.exchangeBindId = exchangeBindId;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
