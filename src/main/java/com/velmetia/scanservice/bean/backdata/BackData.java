/*
 * Response envelope whose payload is the backdata DataBean, which holds an order string.
 */
package com.velmetia.scanservice.bean.backdata;

import com.velmetia.scanservice.bean.BaseBackData;

public class BackData extends BaseBackData<DataBean> {
}
