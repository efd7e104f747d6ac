/*
 * Stand-in for RxFFmpeg's RxFFmpegCommandList: a list of ffmpeg arguments that starts with
 * "ffmpeg -y" (program, overwrite the output), appended to in order and turned into the String[]
 * that RxFFmpegInvoke runs.
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String argument) {
        add(argument);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
