package com.elvafen.audioclip.constant;

import android.os.Environment;

/**
 * Folders the app keeps files in.
 */
public class OutputDirectories {
    /**
     * 音频收藏目录（带结尾的"/"）：收藏的音频复制到这里
     */
    public static final String AUDIO_COLLECTION_DIR = Environment.getExternalStorageDirectory() + "/elvafen/audioclip/collection/";
}
