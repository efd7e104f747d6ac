/*
 * Turns epoch-millisecond strings, second counts and Date objects into display text. Each method
 * returns an empty string instead of throwing when the input can't be parsed or formatted, and
 * each builds its own SimpleDateFormat per call.
 */
package com.elvafen.audioclip.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    public static String DEFAULT_PATTERN ="yyyy-MM-dd HH:mm";

    /**
     * 时间戳格式化
     * @param timestamp 时间戳
     * @param pattern 格式化格式
     * @return 格式化后的时间
     */
    public static String formatTimestamp(String timestamp, String pattern) {
        String result = "";
        // The literal text "null" is treated like a missing value, so "null", "" and null all give
        // "" without an attempt to parse.
        if (timestamp != null && !timestamp.isEmpty() && !timestamp.equals("null")) {
            if (pattern == null || pattern.isEmpty()){
                pattern = DEFAULT_PATTERN;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                // A non-numeric timestamp such as "abc" prints the stack trace and leaves result
                // as "".
                long time = Long.valueOf(timestamp);
                Date date = new Date(time);
                result = format.format(date);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String formatSeconds(long time){
        String result = "";
        try {
            // Minutes are not capped at 59: 125 gives min 2, sec 5 and "02:05", while 3700 gives
            // "61:40".
            long min = time / 60l;
            long sec = time - min * 60;
            result = String.format("%02d:%02d", min, sec);
        }catch (Exception e){}
        return result;
    }

    /**
     *
     * @param date 要格式化的日期
     * @return date formatted like yyyy-MM-dd
     */
    public static String formatDate(Date date){
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String result = "";
        try{
            // Any exception thrown while formatting, for example for a null date, is swallowed and
            // leaves "".
            result = format.format(date);
        }catch (Exception e){}
        return result;
    }
}
