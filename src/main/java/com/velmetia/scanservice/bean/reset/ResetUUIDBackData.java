/*
 * UUID reset response; the payload is typed only as Object, so no bean models its content.
 */
package com.velmetia.scanservice.bean.reset;

import com.velmetia.scanservice.bean.BaseBackData;

public class ResetUUIDBackData extends BaseBackData<Object> {
}
