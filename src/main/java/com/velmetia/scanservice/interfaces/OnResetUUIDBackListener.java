/*
 * Callback pair: onBack receives the UUID reset response, onError the Throwable.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.reset.ResetUUIDBackData;

public interface OnResetUUIDBackListener {

    void onBack(ResetUUIDBackData backData);

    void onError(Throwable e);
}
