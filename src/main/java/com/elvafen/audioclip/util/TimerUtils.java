/*
 * Static helper that only forwards a second count to TimeFormatUtils.
 */
package com.elvafen.audioclip.util;

/**
 * 时间格式化工具类（秒数转"mm:ss"），TimeFormatUtils 完成格式化
 */
public class TimerUtils {

    /**
     * 将秒数格式化为"mm:ss"，例如 75 得到 "01:15"
     */
    public static String intToTime(int seconds) {
        // Passes the value through unchanged, so formatSeconds sets any range rules.
        return TimeFormatUtils.formatSeconds(seconds);
    }
}
