/*
 * Converts java.time local values to JDBC Date and Timestamp; both valueOf calls throw
 * NullPointerException on null.
 */
package com.el.core.util;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * 时间转换, 均按系统时区
 */
public final class TimeUtil {

    public static Date toSqlDate(LocalDate date) {
        return Date.valueOf(date);
    }

    public static Timestamp toSqlTimestamp(LocalDateTime dateTime) {
        return Timestamp.valueOf(dateTime);
    }

}
