/*
 * Turns byte counts and media durations into short display strings. getDurationText and
 * getDurationMillis both read METADATA_KEY_DURATION through a MediaMetadataRetriever that is
 * released in finally, and fall back to "" or 0 on any failure. getDurationText passes its value
 * through formatDuration.
 */
package com.elvafen.audioclip.util;

import android.media.MediaMetadataRetriever;

/**
 * 描述：媒体格式化工具类
 * 提供文件大小和时长的格式化功能
 */
public class MediaFormatter {

    /**
     * 格式化文件大小显示
     * @param size 文件大小（字节）
     * @return 格式化的大小字符串
     */
    public static String formatFileSize(long size) {
        // Thresholds are powers of 1024: 1023 gives "1023B" and 1536 gives "1.5KB". String.format
        // uses the default locale, so the decimal mark may be a comma.
        return size < 1024d ? "" + size + "B"
                : size < 1024d * 1024
                    ? String.format("%.1f", size / (1024d)) + "KB"
                    : size < 1024d * 1024 * 1024
                        ? String.format("%.1f", size / (1024d * 1024)) + "MB"
                        : String.format("%.1f", size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * 获取媒体文件时长显示文本
     * @param filePath 文件路径
     * @return 格式化的时长字符串
     */
    public static String getDurationText(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String txtDuration = "";
        try {
            // Any failure, including missing metadata, gives an empty string; the retriever is
            // released either way.
            mediaMetadataRetriever.setDataSource(filePath);
            txtDuration = formatDuration(Long.parseLong(mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }
        return txtDuration;
    }

    /**
     * 获取媒体文件时长（毫秒）
     * @param filePath 文件路径
     * @return 时长（毫秒）
     */
    public static int getDurationMillis(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int iDurationMilliSecond = 0;
        try {
            mediaMetadataRetriever.setDataSource(filePath);
            // A missing duration makes parseInt throw, which leaves 0. A duration above
            // Integer.MAX_VALUE milliseconds also fails to parse and gives 0.
            iDurationMilliSecond = Integer.parseInt(mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }
        return iDurationMilliSecond;
    }

    /**
     * 格式化时长为 分:秒 显示
     * @param durationMillis 时长（毫秒）
     * @return 格式化的时间字符串
     */
    public static String formatDuration(long durationMillis) {
        // 不足一分钟部分的秒数
        long iDurationSecond = Math.round(durationMillis / 1000d) % 60;
        // 毫秒转分钟
        long iDurationMinute = Math.round(durationMillis / 1000d) / 60;
        // The duration is rounded to whole seconds first. For example, 125600 ms gives 126 s and
        // "02:06", and 59600 ms gives 60 s and "01:00". Minutes are not capped, so 3600000 ms
        // gives "60:00".
        String txtResult = "";
        if (iDurationMinute < 10) {
            txtResult = txtResult + "0";
        }
        txtResult = txtResult + iDurationMinute + ":";
        if (iDurationSecond < 10) {
            txtResult = txtResult + "0";
        }
        txtResult = txtResult + iDurationSecond;
        return txtResult;
    }
}
