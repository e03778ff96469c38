/*
 * Response envelope whose data is an AlltelDataBean, which declares no fields.
 */
package com.velmetia.scanservice.bean.alltel;

import com.velmetia.scanservice.bean.BaseBackData;

public class AlltelBackData extends BaseBackData<AlltelDataBean> {
}
