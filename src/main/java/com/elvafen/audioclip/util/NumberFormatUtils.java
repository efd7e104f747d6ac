/*
 * formatDecimal rounds a double with the default-locale NumberFormat, with no grouping, and then
 * strips trailing zeros from the fraction. isBlank treats null and whitespace-only strings as
 * blank.
 */
package com.elvafen.audioclip.util;

import java.text.NumberFormat;

/**
 * 数字格式化工具类
 */
public class NumberFormatUtils {

    /**
     * 格式化小数，去除不必要的零
     * @param number 数字
     * @param fractionDigits 小数位数
     * @return 格式化的字符串
     */
    public static String formatDecimal(double number, int fractionDigits) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(fractionDigits);
        nf.setGroupingUsed(false);

        String result = nf.format(number);

        // 如果包含小数点，去除末尾的零
        if (result.contains(".")) {
            // Only "." is checked, so where the locale's decimal separator is a comma the trimming
            // step is skipped.
            String integerPart = result.split("\\.")[0];
            String fractionPart = result.split("\\.")[1];

            int fractionLength = fractionPart.length();
            String endStr = "";

            // 从后向前检查，找到第一个非零数字
            for (int i = fractionLength; i > 0; i--) {
                // The scan runs from the last digit backward and keeps everything up to the first
                // non-zero digit, so "500" becomes "5". An all-zero fraction leaves endStr empty,
                // and the result is the integer part alone.
                String itemStr = fractionPart.substring(i - 1, i);
                if (!itemStr.equals("0")) {
                    endStr = fractionPart.substring(0, i);
                    break;
                }
            }

            // 组合结果
            result = endStr.isEmpty() ? integerPart : integerPart + "." + endStr;
        }

        return result;
    }

    /**
     * 判断字符串是否为空
     * @param str 要检查的字符串
     * @return 如果为空返回true，否则返回false
     */
    public static boolean isBlank(String str) {
        // trim strips characters up to and including the space, so "  \t" counts as blank.
        return str == null || str.trim().length() == 0;
    }
}
