package com.elvafen.audioclip.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.elvafen.audioclip.model.MusicInfo;

import java.util.List;

/**
 * Output paths and the media-store search under the names the newer screens use; AudioFileUtil
 * does the work.
 */
public class AudioPathBuilder {
    /**
     * The kinds of output these callers build, named as in AudioFileUtil.Type.
     */
    public enum OutputType {
        VARIABLE_SPEED,
        STEREO_SEPARATE,
        STEREO_SYNTHESIS
    }

    /**
     * The output path for the job in the results folder; leftChannel picks the left or the right
     * file of a stereo separation.
     */
    public static String buildPath(OutputType type, boolean leftChannel, String... inputPaths) {
        return AudioFileUtil.getOutputPathByType(AudioFileUtil.Type.valueOf(type.name()), leftChannel, inputPaths);
    }

    public static String buildOutputPath(OutputType type, boolean leftChannel, String... inputPaths) {
        return buildPath(type, leftChannel, inputPaths);
    }

    /**
     * Audio files of the media store whose name holds the key, newest first; an empty key gives
     * them all.
     */
    public static List<MusicInfo> searchAudio(Context context, String key) {
        return AudioFileUtil.getLocalAudioFileBySearchSync(context, key);
    }

    /**
     * Has the media store scan the file; the listener (may be null) hears when it is done.
     */
    public static void addToMediaStore(Context context, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, listener);
    }
}
