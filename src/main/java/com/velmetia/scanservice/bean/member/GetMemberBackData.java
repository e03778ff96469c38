/*
 * Member lookup response whose payload is the member package's DataBean.
 */
package com.velmetia.scanservice.bean.member;

import com.velmetia.scanservice.bean.BaseBackData;

public class GetMemberBackData extends BaseBackData<DataBean> {
}
