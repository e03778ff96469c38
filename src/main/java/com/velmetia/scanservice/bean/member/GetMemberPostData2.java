/*
 * Adds the device uuid to userName; the add-device and code-check requests extend it.
 */
package com.velmetia.scanservice.bean.member;

public class GetMemberPostData2 extends GetMemberPostData {

    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
