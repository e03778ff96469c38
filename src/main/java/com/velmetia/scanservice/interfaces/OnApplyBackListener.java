/*
 * Callback pair whose onBack reuses the member lookup response type, GetMemberBackData.
 */
package com.velmetia.scanservice.interfaces;

import com.velmetia.scanservice.bean.member.GetMemberBackData;

public interface OnApplyBackListener {

    void onBack(GetMemberBackData backData);

    void onError(Throwable e);
}
