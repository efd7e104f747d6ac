/*
 * Builds FFmpeg argument arrays for the app's audio jobs and runs them asynchronously through
 * RxFFmpegInvoke. Each method first gets an output path from AudioFileUtil.getOutputPathByType and
 * records it on the caller's subscriber. It then subscribes that subscriber to the command stream,
 * so the path is already set before any progress or completion callback reads it. Every command
 * passes -y, so an existing file at the output path is overwritten without prompting.
 */
package com.elvafen.audioclip.util;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvafen.audioclip.ui.activity.AllVideoActivity;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.StereoSynthesisActivity;
import com.elvafen.audioclip.ui.activity.audio.LocalAudioSearchActivity;
import com.elvafen.audioclip.ui.activity.audio.VariableSpeedActivity;
import com.xinqidian.adcommon.util.KLog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Locale;

public class RxFFmpegHelper {


    // region AllVideoActivity
    /**
     * 视频提取音频的 FFmpeg 命令
     */
    public static void audioExtraction(String strInputPath,
                                       @NonNull AllVideoActivity.MyRxFFmpegSubscriber subscriber) {
        // -acodec copy copies the audio stream without re-encoding and -vn drops the video, so the
        // output container must accept the video's audio codec.
        String strOutputPath = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.AUDIO_EXTRACTION, false, strInputPath); // 输出路径

        subscriber.strOutputPath = strOutputPath;

        String[] commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                "-acodec", "copy", "-vn", strOutputPath};

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }


    /**
     * 视频提取音频的 FFmpeg 命令V2
     */
    public static void audioExtractionV2(String strInputPath,
                                         String strOutoutFormat,
                                         @NonNull AllVideoActivity.MyRxFFmpegSubscriber subscriber) {
        // The chosen format is appended as the extension, which FFmpeg uses to pick the output
        // container and, in the non-copy branch, the encoder. For example, format mp3 gives a path
        // ending in .mp3.
        String strOutputPath = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.AUDIO_EXTRACTION_V2, false, strInputPath) + "." + strOutoutFormat; // 输出路径

        subscriber.strOutputPath = strOutputPath;
        String[] commands;
        // AAC and M4A copy the video's AAC audio stream; every other format is encoded by its
        // extension.
        if (!"aac".equalsIgnoreCase(strOutoutFormat) && !"m4a".equalsIgnoreCase(strOutoutFormat)) {
            commands = new String[]{"ffmpeg", "-y", "-i", strInputPath, "-vn", strOutputPath};

        } else {
            commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                    "-acodec", "copy", "-vn", strOutputPath};

        }

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }
    // endregion


    // region LocalAudioActivity

    /**
     * 音频变速变调 FFmpeg命令
     */
    @SuppressLint("DefaultLocale")
    public static void audioVariableSpeed(String strInputPath,
                                          String strSpeed,
                                          String strTone,
                                          @NonNull VariableSpeedActivity.ConvertSubscriber subscriber) {
        // strFFtone is 1/tone to two decimals and serves as an atempo factor that cancels the
        // tempo change caused by the pitch shift. For example, tone 2.0 gives 0.50 and tone 0.8
        // gives 1.25. If tone does not parse, strFFtone stays equal to strSpeed.
        String strFFtone = strSpeed;

        try {
            // 取倒数
            float reciprocalTone = 1f / Float.parseFloat(strTone);
            strFFtone = String.format(Locale.US, "%.2f", reciprocalTone);
        } catch (Exception e) {
        }

        // 没有传入路径 然后自己生成路径
        if (TextUtils.isEmpty(subscriber.outputPath)) {
            subscriber.outputPath = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.VARIABLE_SPEED, false, strInputPath); // 输出路径
        }

        KLog.e("sir--->", strSpeed + "--->" +strTone);

        String[] commands;

        // These parses have no catch, so a non-numeric speed or tone throws out of this method
        // before any command runs.
        float fSpeed = Float.parseFloat(strSpeed);
        float fTone = Float.parseFloat(strTone);

        // 1.0 1.0 原音
        if (fSpeed == 1 && fTone == 1) {
            // Even unchanged audio goes through an atempo filter at factor 1, so it is re-encoded
            // rather than copied.
            commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                    "-af", "atempo=" + strSpeed, subscriber.outputPath};

        }
        // 1.0 2.0 变调不变速
        else if (fSpeed == 1){
            // Raising the sample rate to 44100*tone and resampling back to 44100 shifts pitch, but
            // also changes tempo by the same factor, which atempo=1/tone undoes.
            commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                    "-af", "aresample=44100, asetrate=44100*"+strTone+", aresample=44100, atempo=" + strFFtone, subscriber.outputPath};
        }
        // 2.0 1.0 变速不变调
        else if (fTone == 1){
            // This is a speed-only change: atempo alters tempo while keeping pitch.
            commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                    "-af", "atempo=" + strSpeed, subscriber.outputPath};
        }
        // 2.0 2.0 变速又变调
        else {
            // Worked example with speed 1.5 and tone 2.0: asetrate=44100*2.0 doubles both pitch
            // and tempo, and aresample brings the rate back to 44100. atempo=0.50 then restores
            // the original tempo, and atempo=1.5 applies the requested speed, giving pitch ×2 and
            // tempo ×1.5.
            commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                    "-af", "aresample=44100, asetrate=44100*" + strTone + ", aresample=44100, atempo=" + strFFtone + ", atempo=" + strSpeed, subscriber.outputPath};
        }

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }


    // 暂未实现
    public static void audioStereoSurround() {
    }


    /**
     * 音频格式转换 FFmpeg命令
     */
    public static void audioFormatConversion(String strInputPath,
                                             String strOutoutFormat,
                                             @NonNull LocalAudioActivity.MyRxFFmpegSubscriber subscriber) {
        String strOutputPath = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.FORMAT_CONVERSION, false, strInputPath) + "." + strOutoutFormat; // 输出路径
        // The path is appended rather than assigned, so one subscriber shared by several calls
        // collects every output path in call order.
        subscriber.listOutputPaths.add(strOutputPath);

        // With no codec options, FFmpeg picks the encoder and container from the output extension.
        String[] commands = new String[]{"ffmpeg", "-y", "-i", strInputPath, strOutputPath};

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }


    /**
     * 音频格式转换 搜索页面的 FFmpeg命令
     */
    public static void audioFormatConversion(String strInputPath,
                                             String strOutoutFormat,
                                             @NonNull LocalAudioSearchActivity.ConversionSubscriber subscriber) {
        String strOutputPath = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.FORMAT_CONVERSION, false, strInputPath) + "." + strOutoutFormat; // 输出路径
        // Same as the overload above, but the path is recorded in the search page subscriber's
        // outputPaths.
        subscriber.outputPaths.add(strOutputPath);

        String[] commands = new String[]{"ffmpeg", "-y", "-i", strInputPath, strOutputPath};

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }


    /**
     * 立体声分离  只针对 软件立体声 进行 分离
     */
    public static void audioStereoSeparate(String strInputPath,
                                           @NonNull LocalAudioActivity.MyRxFFmpegSubscriber subscriber) {
        // 左声道
        String strOutputPathLeft = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.STEREO_SEPARATE, true, strInputPath); // 输出路径

        // 右声道
        String strOutputPathRight = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.STEREO_SEPARATE, false, strInputPath); // 输出路径
        // Both paths are recorded before the single FFmpeg run that writes them, left first. The
        // two paths differ only in the boolean passed to getOutputPathByType, which is true for
        // left.
        subscriber.listOutputPaths.add(strOutputPathLeft);
        subscriber.listOutputPaths.add(strOutputPathRight);

        // -map_channel 0.0.0 sends input 0, stream 0, channel 0 (left) to the output that follows
        // it, and 0.0.1 sends channel 1 (right). The trailing ? lets FFmpeg skip a channel the
        // input lacks instead of failing.
        String[] commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                "-map_channel", "0.0.0?", strOutputPathLeft,
                "-map_channel", "0.0.1?", strOutputPathRight,
        };

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }


    /**
     * 立体声分离  只针对 软件立体声 进行 分离
     */
    public static void audioStereoSeparate(String strInputPath,
                                           @NonNull LocalAudioSearchActivity.ConversionSubscriber subscriber) {
        // 左声道
        String strOutputPathLeft = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.STEREO_SEPARATE, true, strInputPath); // 输出路径

        // 右声道
        String strOutputPathRight = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.STEREO_SEPARATE, false, strInputPath); // 输出路径
        // Mirror of the overload above, recording both paths in outputPaths for the search page.
        subscriber.outputPaths.add(strOutputPathLeft);
        subscriber.outputPaths.add(strOutputPathRight);

        String[] commands = new String[]{"ffmpeg", "-y", "-i", strInputPath,
                "-map_channel", "0.0.0?", strOutputPathLeft,
                "-map_channel", "0.0.1?", strOutputPathRight,
        };

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }


    /**
     * 将两个单声道合成为 一个软件立体声
     */
    public static void audioStereoSynthesis(String strInputPath1, String strInputPath2,
                                            @NonNull StereoSynthesisActivity.MyRxFFmpegSubscriber subscriber) {

        // Both input paths are passed in to build the output name.
        subscriber.strOutputPath = AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.STEREO_SYNTHESIS, false, strInputPath1, strInputPath2); // 输出路径

        // amerge joins the audio of both inputs into one stream, with the first input's channels
        // followed by the second's. Two mono files therefore give a two-channel file with the
        // first file as left.
        String[] commands = new String[]{"ffmpeg", "-y", "-i", strInputPath1, "-i", strInputPath2,
                "-filter_complex", "[0:a][1:a]amerge=inputs=2", subscriber.strOutputPath};

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }


    // endregion

}
