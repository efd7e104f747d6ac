/*
 * Formats a whole second count as zero-padded "MM:SS" with minutes uncapped; zero and negative
 * counts give "00:00".
 */
package com.elvafen.audioclip.util;

/**
 * 时间格式化工具类
 * 封装各种时间格式化功能
 */
public class TimeFormatUtils {

    /**
     * 将秒数格式化为时间字符串
     * @param second 秒数
     * @return 格式化的时间字符串（MM:SS格式）
     */
    public static String formatSeconds(int second) {
        // 初始化变量
        String strResult = "";
        // iTime holds minutes first and then the leftover seconds. For example, 605 gives 10 and
        // "10:", then 605 − 600 = 5 and "05", so "10:05".
        int iTime = 0;
        String strMin = "";
        String strSec = "";

        // 处理0或负数
        if (second <= 0) {
            return "00:00";
        } else {
            // 计算分钟和秒数
            iTime = second / 60;

            // 分钟部分格式化
            if (iTime < 10) {
                strMin = "0" + iTime + ":";
            } else {
                strMin = iTime + ":";
            }

            // 秒数部分格式化
            iTime = second - iTime * 60;
            if (iTime < 10) {
                strSec = "0" + iTime;
            } else {
                strSec = iTime + "";
            }

            // 组合结果
            strResult = strMin + strSec;
        }

        return strResult;
    }
}
