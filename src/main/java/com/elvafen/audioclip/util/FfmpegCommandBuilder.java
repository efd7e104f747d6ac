package com.elvafen.audioclip.util;

/**
 * FFmpeg命令构建：空白音频、淡入、淡出
 * 返回完整的RxFFmpeg命令数组（以"ffmpeg"开头）
 */
public class FfmpegCommandBuilder {

    /**
     * 生成空白（静音）音频
     * @param seconds 时长（秒）
     * @param outputPath 输出文件路径
     */
    public static String[] buildBlankAudio(float seconds, String outputPath) {
        // anullsrc是无尽的静音源，由-t截取所需时长
        return new String[]{"ffmpeg", "-y", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo",
                "-t", String.valueOf(seconds), outputPath};
    }

    /**
     * 淡入：从开头起fadeSeconds秒内音量由0升到原音量
     * @param inputPath 输入文件路径
     * @param fadeSeconds 淡入时长（秒）
     * @param outputPath 输出文件路径
     */
    public static String[] fadeIn(String inputPath, int fadeSeconds, String outputPath) {
        return new String[]{"ffmpeg", "-y", "-i", inputPath, "-af",
                "afade=t=in:st=0:d=" + fadeSeconds, outputPath};
    }

    /**
     * 淡出：从startSecond秒起fadeSeconds秒内音量降到0
     * @param inputPath 输入文件路径
     * @param startSecond 淡出开始时间（秒）
     * @param fadeSeconds 淡出时长（秒）
     * @param outputPath 输出文件路径
     */
    public static String[] fadeOut(String inputPath, int startSecond, int fadeSeconds, String outputPath) {
        return new String[]{"ffmpeg", "-y", "-i", inputPath, "-af",
                "afade=t=out:st=" + startSecond + ":d=" + fadeSeconds, outputPath};
    }
}
