/*
 * Callback pair for calls answering with BackData, whose payload holds an order string.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.backdata.BackData;

public interface OnBackListener {

    void onBack(BackData backData);

    void onError(Throwable e);
}
