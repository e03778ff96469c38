/*
 * Plan payload exposing hwKey and the isOpen flag, both read-only through getters here.
 */
package com.velmetia.scanservice.bean.plan;

public class DataBean {

    private String hwKey;
    private boolean isOpen;

    public String getHwKey() {
        return hwKey;
    }

    public boolean getIsOpen() {
        return isOpen;
    }
}
