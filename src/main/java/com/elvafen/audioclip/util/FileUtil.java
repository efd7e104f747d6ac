/*
 * Locates the phone maker's recorder folder on external storage, lists a directory's subfolders
 * and audio files as MusicInfo entries, and finds a directory's parent. getAllFileByPath uses
 * isAudioFile to filter files by extension. Its entries carry absolute paths that can be passed
 * back to getAllFileByPath or getParentPath to browse down and up. The listing and parent methods
 * return an empty list or empty string instead of throwing on bad input.
 */
package com.elvafen.audioclip.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.elvafen.audioclip.model.MusicInfo;
import com.xinqidian.adcommon.util.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUtil {
    /**
     * 根据手机品牌获取路径
     */
    public static String getRecordFilePath() {
        File fileRoot = Environment.getExternalStorageDirectory(); // 根目录

        File fileRecord = new File(fileRoot, "");

        // Upper-casing with Locale.US keeps the brand comparison independent of the device
        // language. An unknown brand falls to default and returns the storage root itself. None of
        // the returned folders is checked for existence.
        String strBrand = android.os.Build.BRAND.toUpperCase(Locale.US); // 品牌
        switch (strBrand) {
            case "HUAWEI":
            case "SAMSUNG":
                fileRecord = new File(fileRoot, "Sounds"); // 华为路径 和 三星同步录音路径
                break;
            case "HONOR":
            case "OPPO":
                fileRecord = new File(fileRoot, "Recordings"); // 荣耀路径 和 OPPO
                break;
            case "XIAOMI":
                fileRecord = new File(fileRoot, "MIUI/sound_recorder"); // 小米
                break;
            case "VIVO":
                fileRecord = new File(fileRoot, "Record"); // Vivo
                break;
            case "MEIZU":
                fileRecord = new File(fileRoot, "Recorder"); // Meizu
                break;
            default:
                break;
        }
        return fileRecord.getPath();
    }
    /**
     * 列出某个路径下的文件夹和文件
     */
    public static List<MusicInfo> getAllFileByPath(String strPath) {
        List<MusicInfo> list = new ArrayList<>();
        // A null, empty, missing or non-directory path gives an empty list.
        if (TextUtils.isEmpty(strPath)) return list;
        File file = new File(strPath);
        if (!file.exists()) {
            return list;
        } else {
            if (!file.isDirectory())
                return list;
        }
        try {
            List<File> files = FileUtils.listFilesInDir(strPath, false);
            for (File f : files) {
                // A folder is kept unless its name starts with a dot. A file is kept only by its
                // extension, so a dot-prefixed audio file such as .a.mp3 is still listed.
                if ((f.isDirectory() && f.getName().indexOf(".") != 0) ||
                        isAudioFile(f.getName())) {// 非隐藏文件夹或者是指定的音频文件，就是做后缀名筛选

                    try {
                        MusicInfo info = new MusicInfo();
                        if (f.isDirectory())
                            info.setDirectory(true);
                        else {
                            info.setDirectory(false);
                            // Size is set only for files. Time is the last-modified epoch in
                            // milliseconds as a string, which is 0 if the file cannot be read.
                            info.setSize(f.length());
                        }
                        info.setName(f.getName());
                        info.setPath(f.getAbsolutePath());
                        info.setTime(String.valueOf(f.lastModified()));
                        list.add(info);
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 文件是不是一 音频 的后缀
     */
    public static boolean isAudioFile(String strAudioName) {
        KLog.e("nn--->", strAudioName);
        // Each extension is checked only in all-lowercase or all-uppercase form, so song.Mp3
        // returns false.
        if (TextUtils.isEmpty(strAudioName) || strAudioName.lastIndexOf(".") == -1) return false;
        if (strAudioName.endsWith(".mp3") || strAudioName.endsWith(".MP3") || // 压缩格式
                strAudioName.endsWith(".aac") || strAudioName.endsWith(".AAC") ||
                strAudioName.endsWith(".m4a") || strAudioName.endsWith(".M4A") ||

                strAudioName.endsWith(".flac") || strAudioName.endsWith(".FLAC") || // 无损压缩
                strAudioName.endsWith(".wma") || strAudioName.endsWith(".WMA") ||
                strAudioName.endsWith(".qmc3") || strAudioName.endsWith(".QMC3") ||

                strAudioName.endsWith(".wav") || strAudioName.endsWith(".WAV") // 无压缩
        )
            return true;
        return false;
    }

    /**
     * 根据当前路径获取上一级目录
     */
    public static String getParentPath(String path) {
        String strRet = "";
        if (TextUtils.isEmpty(path)) return strRet;

        File file = new File(path);
        if (!file.exists()) {
            return strRet;
        } else {
            // Only an existing directory yields a parent. A file path, or a root whose getParent
            // is null, gives an empty string.
            if (file.isDirectory()) {
                strRet = file.getParent();
            }
        }
        if (strRet == null) strRet = "";
        return strRet;
    }

}
