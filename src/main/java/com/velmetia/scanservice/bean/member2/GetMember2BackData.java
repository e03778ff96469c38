/*
 * Second member response type, reusing the member package's DataBean as its payload.
 */
package com.velmetia.scanservice.bean.member2;

import com.velmetia.scanservice.bean.BaseBackData;
import com.velmetia.scanservice.bean.member.DataBean;

public class GetMember2BackData extends BaseBackData<DataBean> {
}
