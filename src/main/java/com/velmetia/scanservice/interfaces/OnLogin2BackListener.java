/*
 * Callback pair whose onBack receives GetMember2BackData with its member payload, and onError the
 * Throwable.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.member2.GetMember2BackData;

public interface OnLogin2BackListener {

    void onBack(GetMember2BackData backData);

    void onError(Throwable e);
}
