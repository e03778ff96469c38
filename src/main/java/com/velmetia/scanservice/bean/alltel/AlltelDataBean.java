/*
 * Payload type with no fields, bound to AlltelBackData's data.
 */
package com.velmetia.scanservice.bean.alltel;

public class AlltelDataBean {
}
