/*
 * Response to the verification-code send; its payload holds the rebinding request id.
 */
package com.velmetia.scanservice.bean.exchangeBind;

import com.velmetia.scanservice.bean.BaseBackData;

public class SendVerCodeBackData extends BaseBackData<SendVerCodeDataBean> {
}
