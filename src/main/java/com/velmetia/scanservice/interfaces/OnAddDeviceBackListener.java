/*
 * Callback pair for the add-device call: onBack receives the parsed response, onError the
 * Throwable.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.addDevice.AddDeviceBackData;

public interface OnAddDeviceBackListener {

    void onBack(AddDeviceBackData backData);

    void onError(Throwable e);
}
