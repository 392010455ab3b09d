/*
 * Parses text in the fixed yyyy-MM-dd HH:mm:ss pattern into a LocalDateTime, throwing
 * DateTimeParseException on any other shape.
 */
package com.ixraro.web.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateFormatUtils {
    public static LocalDateTime format(String date){
        DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return LocalDateTime.parse(date,DATETIME);
    }
}
