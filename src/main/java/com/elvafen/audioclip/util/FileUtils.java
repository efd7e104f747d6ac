package com.elvafen.audioclip.util;

import android.text.TextUtils;

import com.elvafen.audioclip.global.GlobalConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 处理结果的输出目录（带结尾的"/"）
     */
    public static final String outputDirectory = GlobalConfig.PATH_OUTPUT_AUDIO_DIR + "/";

    /**
     * 同一个输出目录（带结尾的"/"）的另一个名字
     */
    public static final String OUTPUT_DIR = outputDirectory;

    /**
     * 文件是否存在（路径为空时返回false）
     */
    public static boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * 列出目录下的文件和文件夹（不遍历子目录）
     */
    public static List<File> listFilesInDir(String dirPath) {
        return listFilesInDir(dirPath, false);
    }

    /**
     * 列出目录下的文件和文件夹；isRecursive为true时连同各级子目录中的一并列出。不是目录时返回null
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        if (TextUtils.isEmpty(dirPath)) return null;
        File dir = new File(dirPath);
        if (!dir.isDirectory()) return null;
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
                if (isRecursive && file.isDirectory()) {
                    list.addAll(listFilesInDir(file.getAbsolutePath(), true));
                }
            }
        }
        return list;
    }
}
