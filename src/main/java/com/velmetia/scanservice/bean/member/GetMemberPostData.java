/*
 * Root of the request-body chain in these files: it holds only userName, which every request bean
 * shown here inherits.
 */
package com.velmetia.scanservice.bean.member;

public class GetMemberPostData {

    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
