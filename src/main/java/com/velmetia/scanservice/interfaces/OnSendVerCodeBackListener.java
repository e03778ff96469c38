/*
 * Callback pair: onBack receives the send-code response carrying exchangeBindId, onError the
 * Throwable.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.exchangeBind.SendVerCodeBackData;

public interface OnSendVerCodeBackListener {

    void onBack(SendVerCodeBackData backData);

    void onError(Throwable e);
}
