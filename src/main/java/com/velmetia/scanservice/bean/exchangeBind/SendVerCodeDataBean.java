/*
 * Payload of SendVerCodeBackData, carrying the id that ties the send step to the check step.
 */
package com.velmetia.scanservice.bean.exchangeBind;

public class SendVerCodeDataBean {

    /**
     * 换绑申请id，验证验证码时传给 verCode
     */
    private String exchangeBindId;

    public String getExchangeBindId() {
        return exchangeBindId;
    }
}
