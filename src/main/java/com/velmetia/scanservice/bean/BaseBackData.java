/*
 * Generic server response envelope; each back-data class in these files extends it and binds T to
 * its own payload bean. The success flag and the two message strings sit alongside that payload.
 */
package com.velmetia.scanservice.bean;

/**
 * 服务器返回的公共结构：success、message、errorMessage、signature 和 data
 */
public class BaseBackData<T> {

    private boolean success;
    private String message;
    private String errorMessage;
    private String signature;
    /**
     * Payload whose type each subclass fixes; for example, AddDeviceBackData binds it to
     * addDevice.DataBean, and ResetUUIDBackData leaves it as Object.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getSignature() {
        return signature;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
