/*
 * Payload type with no fields, told apart from the other DataBean classes only by package.
 */
package com.velmetia.scanservice.bean.authorization;

public class DataBean {
}
