/*
 * Payload type with no fields, bound to AddDeviceBackData's data.
 */
package com.velmetia.scanservice.bean.addDevice;

public class DataBean {
}
