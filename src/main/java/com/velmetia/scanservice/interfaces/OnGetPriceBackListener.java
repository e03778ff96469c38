/*
 * Callback pair: onBack receives the price response with priceId, onError the Throwable.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.price.GetPriceBackData;

public interface OnGetPriceBackListener {

    void onBack(GetPriceBackData backData);

    void onError(Throwable e);
}
