/*
 * Payload that exposes a read-only order string returned by the server.
 */
package com.velmetia.scanservice.bean.backdata;

public class DataBean {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
