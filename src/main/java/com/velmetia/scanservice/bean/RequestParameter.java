/*
 * Immutable request envelope: all four strings are fixed in the constructor, with no setters or
 * getters, so each request needs a new instance.
 */
package com.velmetia.scanservice.bean;

/**
 * 请求体：公司ID、时间戳、业务数据(json)和签名
 */
public class RequestParameter {

    private final String companyId;
    private final String timestamp;
    private final String data;
    private final String signature;

    public RequestParameter(String companyId, String timestamp, String data, String signature) {
        this.companyId = companyId;
        this.timestamp = timestamp;
        this.data = data;
        this.signature = signature;
    }
}
