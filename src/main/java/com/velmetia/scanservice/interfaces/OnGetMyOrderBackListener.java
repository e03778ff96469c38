/*
 * Callback pair: onBack receives MyOrderBackData, onError receives the Throwable.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.myorder.MyOrderBackData;

public interface OnGetMyOrderBackListener {

    void onBack(MyOrderBackData backData);

    void onError(Throwable e);
}
