/*
 * Callback pair: onBack receives an AlltelBackData, onError receives the Throwable.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.alltel.AlltelBackData;

public interface OnAlltelBackListener {

    void onBack(AlltelBackData backData);

    void onError(Throwable e);
}
