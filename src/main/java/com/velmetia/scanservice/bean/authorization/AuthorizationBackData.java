/*
 * Authorization response envelope carrying this package's own fieldless DataBean as payload.
 */
package com.velmetia.scanservice.bean.authorization;

import com.velmetia.scanservice.bean.BaseBackData;

public class AuthorizationBackData extends BaseBackData<DataBean> {
}
