/*
 * Formats epoch-millisecond strings as dates or minute:second text, and turns a year-month label
 * into the epoch-second range of that month. It also formats second counts as elapsed times. Every
 * method swallows parse or format failures, returning an empty string, or {"0","0"} for the month
 * range.
 */
package com.elvafen.audioclip.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * Default patterns used when a caller passes a null or empty format.
     */
    public static String TIME = "yyyy-MM-dd HH:mm:ss";
    public static String MINUTE = "mm:ss";


    /**
     * 时间戳转 时分秒日期
     */
    public static String timeStamp2Date(String timeStr, String timeFormat) {
        String date = "";

        // The literal string null is treated like a missing value.
        if (timeStr == null || timeStr.isEmpty() || timeStr.equals("null")) {
            return date;
        }

        if (timeFormat == null || timeFormat.isEmpty()) {
            timeFormat = TIME;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        try {
            // The timestamp is read as milliseconds since the epoch and rendered in the default
            // time zone. A non-numeric string leaves the result empty.
            date = sdf.format(new Date(Long.valueOf(timeStr)));
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 时间戳转 秒
     */
    public static String timeStamp2Minute(String timeStr, String timeFormat) {
        String date = "";

        if (timeStr == null || timeStr.isEmpty() || timeStr.equals("null")) {
            return date;
        }

        if (timeFormat == null || timeFormat.isEmpty()) {
            timeFormat = MINUTE;
        }


        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        try {
            // With the default mm:ss, only the minute and second fields of the local date are
            // printed, so the minutes never exceed 59.
            date = sdf.format(new Date(Long.valueOf(timeStr)));
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 当前日期 年月
     */
    public static String getTimeByYearAndMonth(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        String strDate = "";
        try {
            strDate = simpleDateFormat.format(date);
        } catch (Exception e) {
        }
        return strDate;
    }

    /**
     * 根据传入的年月 返回本月的 开始结束时间戳
     *
     * @param strSelectMonth 2019年10月，则返回 2019年10月1号 到 2019年11月1号 的的 时间戳信息
     * @return strings {开始时间戳, 结束时间戳}
     */
    public static String[] getBeginDateAndEndDataByMonth(String strSelectMonth) {
        String[] strings;
        try {
            // 年月
            int[] dataSelect = {
                    Integer.parseInt(strSelectMonth.substring(0, strSelectMonth.indexOf("年"))), // 年
                    Integer.parseInt(strSelectMonth.substring(strSelectMonth.indexOf("年") + 1, strSelectMonth.indexOf("月")))}; // 月

            // 选定月份的开始的时间戳和结束的时间戳
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so 2019年10月 sets month 9. The millisecond field is
            // left unchanged, but dividing by 1000 drops it, giving whole epoch seconds for the
            // 1st at 00:00:00 local time.
            calendar.set(dataSelect[0], dataSelect[1] - 1, 1, 0, 0, 0);
            String strMonthStartTimestamp = String.valueOf(calendar.getTimeInMillis() / 1000);

            // 下月的开始时间戳 作为 选定月份的结束时间戳
            calendar.add(Calendar.MONTH, 1); // +1月
            // Adding one month rolls December into January, so a December input ends at the first
            // of January of the following year.
            String strMonthEndTimestamp = String.valueOf(calendar.getTimeInMillis() / 1000);

            strings = new String[]{strMonthStartTimestamp, strMonthEndTimestamp};
        } catch (Exception e) {
            strings = new String[]{"0", "0"};
        }


        return strings;
    }

    /**
     * 传入毫秒级的时间戳 返回时间
     */
    public static String getTimeByTimestamp(String strTimestamp) {
        String strTime = "";
        try {
            // 秒
            long longTotalSecond = Long.parseLong(strTimestamp) / 1000;
            // 分钟
            long longMinute = longTotalSecond / 60;
            // 秒
            long longSecond = longTotalSecond - 60 * longMinute;
            // Minutes are not capped at 60: 3725000 ms gives 3725 s, which is 62 minutes and 5
            // seconds, printed as 62:05.
            strTime = (String.format("%02d:%02d", longMinute, longSecond));
        } catch (Exception e) {
        }
        return strTime;
    }


    /**
     * 传入秒  返回时间
     */
    public static String getTimeBySecond(long longTotalSecond) {
        String strTime = "";
        try {
            // 分钟
            long longMinute = longTotalSecond / 60;
            // 秒
            long longSecond = longTotalSecond - 60 * longMinute;
            // Same split as above, applied to seconds directly. For example, 125 gives 2 minutes
            // and 5 seconds, printed as 02:05.
            strTime = (String.format("%02d:%02d", longMinute, longSecond));
        } catch (Exception e) {
        }

        return strTime;
    }

}
