/*
 * Verification-code send request: everything ExchangeBindPostData carries, plus preImei, preUuid
 * and owerTel, each set through a write-only setter.
 */
package com.velmetia.scanservice.bean.exchangeBind;

public class SendVerCodePostData extends ExchangeBindPostData {

    private String preImei;
    private String preUuid;
    private String owerTel;

    public void setPreImei(String preImei) {
        this.preImei = preImei;
    }

    public void setPreUuid(String preUuid) {
        this.preUuid = preUuid;
    }

    public void setOwerTel(String owerTel) {
        this.owerTel = owerTel;
    }
}
