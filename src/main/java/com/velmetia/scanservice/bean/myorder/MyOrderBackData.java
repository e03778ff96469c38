/*
 * My-order response envelope with this package's fieldless DataBean as payload.
 */
package com.velmetia.scanservice.bean.myorder;

import com.velmetia.scanservice.bean.BaseBackData;

public class MyOrderBackData extends BaseBackData<DataBean> {
}
