/*
 * Builds ffmpeg argument arrays for audio jobs (speed and pitch change, stereo split, format
 * conversion, accompaniment extraction and stereo merge) and runs each through RxFFmpegInvoke with
 * the caller's subscriber. Each method first settles its output path or paths and writes them into
 * the subscriber's field (outputPath, listOutputPaths, outputPaths or strOutputPath) before
 * subscribing, so the subscriber already knows where results land when its callbacks fire. Output
 * names come from the input path, either as a suffix before the extension or as a new extension,
 * or from AudioPathBuilder for channel split and merge. The class keeps no state of its own.
 */
package com.elvafen.audioclip.util;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.StereoSynthesisActivity;
import com.elvafen.audioclip.ui.activity.audio.LocalAudioSearchActivity;
import com.elvafen.audioclip.ui.activity.audio.VariableSpeedActivity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.Locale;

/**
 * FFmpeg音频处理命令构建工厂类
 * 封装各种音频处理功能的命令构建
 */
public class FfmpegAudioCommands {

    /**
     * 变速变调处理
     * @param inputPath 输入文件路径
     * @param speedValue 变速倍率
     * @param pitchValue 变调倍率
     * @param convertSubscriber 转换订阅者（包含输出路径）
     */
    @SuppressLint("DefaultLocale")
    public static void changeSpeed(String inputPath, String speedValue, String pitchValue, @NonNull VariableSpeedActivity.ConvertSubscriber convertSubscriber) {
        // The reciprocal is formatted with Locale.US so the filter string always gets "." as the
        // decimal separator. For example, pitch "1.25" gives "0.80". If pitchValue can't be
        // parsed, speedValue is used as the atempo value instead.
        String reversePitch;
        try {
            // 计算变调倍率的倒数，用于抵消改变采样率带来的速度变化
            reversePitch = String.format(Locale.US, "%.2f", 1.0f / Float.parseFloat(pitchValue));
        } catch (Exception e) {
            reversePitch = speedValue;
        }

        // 设置默认输出路径
        if (TextUtils.isEmpty(convertSubscriber.outputPath)) {
            convertSubscriber.outputPath = inputPath
                    .substring(0, inputPath.lastIndexOf("."))
                    + "@变速变调"
                    + inputPath.substring(inputPath.lastIndexOf("."), inputPath.length());
        }

        Log.e("aaa", "subscriber.strOutputPath..." + convertSubscriber.outputPath);
        String changeSpeedOutPut = convertSubscriber.outputPath;
        // Only one alternative name is tried, and it is built from inputPath even when the caller
        // supplied outputPath. If "@变速变调1" also exists, ffmpeg's -y overwrites it.
        if (new File(changeSpeedOutPut).exists()) {
            changeSpeedOutPut = inputPath.substring(0, inputPath.lastIndexOf(".")) +
                    "@变速变调1" + inputPath.substring(inputPath.lastIndexOf("."),
                    inputPath.length());
            Log.e("aaa", "strOutputPath..." + changeSpeedOutPut);
            convertSubscriber.outputPath = changeSpeedOutPut;
        }

        Log.e("aaa", "sir--->" + speedValue + "--->" + pitchValue);
        // Exact float comparison with 1 picks one of four filter chains, so "1" and "1.0" both
        // count as unchanged.
        float fSpeedValue = Float.parseFloat(speedValue);
        float fPitchValue = Float.parseFloat(pitchValue);
        // For a pitch-only change, asetrate=44100*p shifts both pitch and tempo by p, and
        // atempo=1/p then restores the duration. For example, p=1.25 plays 1.25x faster and
        // atempo=0.80 brings it back. The combined branch then appends atempo=speed. When both
        // values are 1 the file is still re-encoded through atempo.
        String[] commandStr;

        // 根据参数构建不同的FFmpeg命令
        if (fSpeedValue == 1 && fPitchValue == 1) {
            // 无变化，仍以原倍率经过atempo滤镜输出
            commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath, "-af",
                    "atempo=" + speedValue, convertSubscriber.outputPath};

        } else if (fSpeedValue == 1) {
            // 仅变调：通过调整采样率实现
            commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath, "-af",
                    "aresample=44100, asetrate=44100*" + pitchValue + ", " +
                            "aresample=44100, atempo=" + reversePitch, convertSubscriber.outputPath};

        } else if (fPitchValue == 1) {
            // 仅变速：使用atempo滤镜
            commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath, "-af",
                    "atempo=" + speedValue, convertSubscriber.outputPath};

        } else {
            // 同时变速变调：组合处理
            commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath, "-af",
                    "aresample=44100, asetrate=44100*" + pitchValue + ", " +
                            "aresample=44100, atempo=" + reversePitch + ", atempo=" + speedValue,
                    convertSubscriber.outputPath};
        }

        // 执行RxFFmpeg命令
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr)
                .subscribe(convertSubscriber);
    }

    /**
     * 双声道分离
     * @param inputPath 输入文件路径
     * @param subscriber 订阅者
     */
    public static void splitStereoChannels(String inputPath, @NonNull LocalAudioActivity.MyRxFFmpegSubscriber subscriber) {
        // 构建左声道输出路径
        String leftChannelPath = AudioPathBuilder.buildPath(
                AudioPathBuilder.OutputType.STEREO_SEPARATE,
                true, inputPath
        );
        // 构建右声道输出路径
        String rightChannelPath = AudioPathBuilder.buildPath(
                AudioPathBuilder.OutputType.STEREO_SEPARATE,
                false, inputPath
        );

        // 设置输出路径
        subscriber.listOutputPaths.add(leftChannelPath);
        // Left path is added before right, so listOutputPaths index 0 is the left channel and
        // index 1 the right.
        subscriber.listOutputPaths.add(rightChannelPath);

        // 使用map_channel参数分离左右声道
        String[] commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath,
                "-map_channel", "0.0.0?", leftChannelPath,
                "-map_channel", "0.0.1?", rightChannelPath};

        // One ffmpeg run writes both files: channel 0 of the first input stream goes to the left
        // path and channel 1 to the right path. The paths were already stored in listOutputPaths
        // in that order.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr).subscribe(subscriber);
    }

    /**
     * 双声道分离（搜索页面专用）
     * @param inputPath 输入文件路径
     * @param subscriber 订阅者
     */
    public static void splitStereoChannelsForSearch(String inputPath, @NonNull LocalAudioSearchActivity.ConversionSubscriber subscriber) {
        // Works like splitStereoChannels, but records the paths in
        // ConversionSubscriber.outputPaths, with left at index 0 and right at index 1.
        String leftChannelPath = AudioPathBuilder.buildPath(
                AudioPathBuilder.OutputType.STEREO_SEPARATE,
                true, inputPath
        );
        String rightChannelPath = AudioPathBuilder.buildPath(
                AudioPathBuilder.OutputType.STEREO_SEPARATE,
                false, inputPath
        );

        subscriber.outputPaths.add(leftChannelPath);
        subscriber.outputPaths.add(rightChannelPath);

        String[] commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath,
                "-map_channel", "0.0.0?", leftChannelPath,
                "-map_channel", "0.0.1?", rightChannelPath};

        RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr).subscribe(subscriber);
    }

    /**
     * 音频格式转换（搜索页面专用）
     * @param inputPath 输入文件路径
     * @param format 目标格式
     * @param bitRate 比特率
     * @param sampleRate 采样率
     * @param subscriber 订阅者
     */
    public static void convertAudioFormat(String inputPath, String format, String bitRate, String sampleRate, @NonNull LocalAudioSearchActivity.ConversionSubscriber subscriber) {
        // 构建输出文件路径
        String outputPath = inputPath.substring(0, inputPath.lastIndexOf(".")) + "." + format;

        // The output stays in the input's directory with only the extension swapped, for example
        // /a/song.wav with "mp3" becomes /a/song.mp3.
        subscriber.outputPaths.add(outputPath);

        String[] commandStr;

        // 构建FFmpeg命令
        commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath, "-ab", bitRate, "-ar", sampleRate, "-ac", "2", outputPath};
        // -ab and -ar take the caller's bit rate and sample rate strings as given, -ac 2 forces
        // two channels, and -y overwrites an existing output.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr).subscribe(subscriber);
    }

    /**
     * 带唯一文件名的音频格式转换
     * @param inputPath 输入文件路径
     * @param format 目标格式
     * @param bitRate 比特率
     * @param sampleRate 采样率
     * @param subscriber 订阅者
     */
    public static void convertAudioWithUniqueName(String inputPath, String format, String bitRate, String sampleRate, @NonNull LocalAudioActivity.MyRxFFmpegSubscriber subscriber) {
        // Inputs under either of the two Android/data app directories checked below get their
        // output placed in GlobalConfig.PATH_OUTPUT_AUDIO_DIR. The substring keeps the leading
        // "/", so ".../voice.amr" becomes PATH_OUTPUT_AUDIO_DIR + "/voice.mp3".
        String outputPath = null;
        // 处理微信和QQ接收的文件
        if (inputPath.contains("Android/data/com.tencent.mm")
                || inputPath.contains("Android/data/com.tencent.mobileqq")) {
            outputPath = GlobalConfig.PATH_OUTPUT_AUDIO_DIR + inputPath.substring(
                    inputPath.lastIndexOf("/"),
                    inputPath.lastIndexOf(".")) + "." + format;
        } else {
            // 普通文件处理
            outputPath = inputPath.substring(0, inputPath.lastIndexOf(".")) + "." + format;
        }

        String oldName = new File(inputPath).getName();
        String outputFileName = new File(outputPath).getName();
        Log.e("aaa", "oldName..." + oldName);
        Log.e("aaa", "outputFileName..." + outputFileName);

        // 生成唯一的文件名，避免重复
        String outputBaseName = outputFileName.replace(
                outputFileName.substring(outputFileName.lastIndexOf(".")), "");
        // replace removes every occurrence of the extension text in the file name, not just the
        // trailing one.
        Log.e("aaa", "outputBaseName..." + outputBaseName);

        // The final file always goes into FileUtils.outputDirectory; outputPath contributes only
        // its base name. When the extension doesn't change (song.mp3 to mp3), the result is
        // song1.mp3, or song2.mp3 if song1.mp3 exists. Otherwise it is song.mp3, or song1.mp3 if
        // that name is taken.
        String strOutputPath = null;
        if (oldName.equals(outputFileName)) {
            strOutputPath = FileUtils.outputDirectory + outputBaseName + "1." + format;
            if (new File(strOutputPath).exists()) {
                strOutputPath = FileUtils.outputDirectory + outputBaseName + "2." + format;
            }
        } else if (new File(FileUtils.outputDirectory + outputBaseName + "." + format).exists()) {
            // A work of that name already in FileUtils.outputDirectory is kept; "1" is added.
            strOutputPath = FileUtils.outputDirectory + outputBaseName + "1." + format;
        } else {
            strOutputPath = FileUtils.outputDirectory + outputBaseName + "." + format;
        }

        Log.e("aaa", "strOutputPath..." + strOutputPath);
        // The path is stored before the command starts so the subscriber can report it on
        // completion.
        subscriber.listOutputPaths.add(strOutputPath);
        String[] commandStr;

        // 构建FFmpeg命令
        commandStr = new String[]{"ffmpeg", "-y", "-i", inputPath, "-ab", bitRate, "-ar", sampleRate, "-ac", "2", strOutputPath};
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr).subscribe(subscriber);
    }

    /**
     * 伴奏提取
     * @param inputPath 输入文件路径
     * @param subscriber 订阅者
     */
    public static void extractAccompaniment(String inputPath, @NonNull LocalAudioActivity.MyRxFFmpegSubscriber subscriber) {
        Log.e("aaa", "strOriginPath..." + inputPath);
        // The output gets "@伴奏提取" before the extension, with "@伴奏提取1" as the single fallback when
        // that file exists.
        String outputPath = inputPath.substring(0, inputPath.lastIndexOf(".")) + "@伴奏提取" + inputPath.substring(inputPath.lastIndexOf("."), inputPath.length());
        Log.e("aaa", "strOutputPath...1..." + outputPath);
        if (new File(outputPath).exists()) {
            outputPath = inputPath.substring(0, inputPath.lastIndexOf(".")) + "@伴奏提取1" + inputPath.substring(inputPath.lastIndexOf("."), inputPath.length());
            Log.e("aaa", "strOutputPath...2..." + outputPath);
        }
        Log.e("aaa", "strOutputPath...3..." + outputPath);
        subscriber.listOutputPaths.add(outputPath);
        // pan keeps the left channel and inverts the right, and -ac 1 then mixes them into one
        // channel. Content that is identical in both channels cancels out, while side-panned
        // content remains. This command has no -y flag.
        String[] commandStr = new String[]{"ffmpeg", "-i", inputPath, "-af", "pan=stereo|c0=c0|c1=-1*c1", "-ac", "1", outputPath};
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr).subscribe(subscriber);
    }

    /**
     * 双声道合成
     * @param leftChannelPath 左声道文件路径
     * @param rightChannelPath 右声道文件路径
     * @param subscriber 订阅者
     */
    public static void synthesizeStereo(String leftChannelPath, String rightChannelPath, @NonNull StereoSynthesisActivity.MyRxFFmpegSubscriber subscriber) {
        // Both inputs are the command's -i inputs, so no path is written into the filter graph.
        subscriber.strOutputPath = AudioPathBuilder.buildPath(
                AudioPathBuilder.OutputType.STEREO_SYNTHESIS,
                false, leftChannelPath, rightChannelPath
        );

        // 使用amerge参数合并两个音频文件
        String[] commandStr = new String[]{"ffmpeg", "-y", "-i", leftChannelPath, "-i", rightChannelPath,
                "-filter_complex", "[0:a][1:a]amerge=inputs=2", subscriber.strOutputPath};

        // The output path is set on the subscriber before the run. amerge takes the first audio
        // stream of each input and combines their channels into one output stream.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr).subscribe(subscriber);
    }
}
