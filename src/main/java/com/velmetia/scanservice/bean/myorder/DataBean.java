/*
 * Payload type with no fields, bound to MyOrderBackData's data.
 */
package com.velmetia.scanservice.bean.myorder;

public class DataBean {
}
