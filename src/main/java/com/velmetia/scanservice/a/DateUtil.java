/*
 * Parses a date string by the given pattern into epoch milliseconds, in the default time zone and
 * locale, e.g. an expiry such as "2020-01-01 00:00:00" under EXPIRE_DATE_PATTERN.
 */
package com.velmetia.scanservice.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 会员到期时间的格式
     */
    public static final String EXPIRE_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 pattern 解析日期，返回毫秒数；无法解析时抛出 ParseException
     */
    public static Long toMillis(String pattern, String date) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
    }
}
