/*
 * Gives the screens their file helpers: listing, deleting, renaming and copying files, sharing
 * them through the system, showing a path, sorting by age, classifying media by extension, and
 * filling FileModel lists from the device media library and the favourites folder. Several
 * constants are other names for the one output directory, each ending in "/", so paths built from
 * any of them point into the same folder. Media-library queries go through AudioFileUtil and text
 * formatting through MediaFormatter. updateFile needs the application context, so
 * AdApplcation.onCreate must have run first.
 */
package com.elvafen.audioclip.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.constant.OutputDirectories;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.model.FileModel;
import com.elvafen.audioclip.model.MusicInfo;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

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
     * 生成的音频（如空白音频）的保存目录，即同一个输出目录
     */
    public static final String audioDir = outputDirectory;

    /**
     * 文件是否存在（路径为空时返回false）
     */
    public static boolean isFileExists(String filePath) {
        // The empty check comes first, so a null path never reaches new File, which would throw
        // for null.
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
        // A null or empty path and a path that is not a folder both give null, not an empty list,
        // so callers must check for null.
        if (TextUtils.isEmpty(dirPath)) return null;
        File dir = new File(dirPath);
        if (!dir.isDirectory()) return null;
        List<File> list = new ArrayList<>();
        // listFiles can return null, for example when the folder cannot be read; the result is
        // then an empty list.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
                // A folder is added before its own contents, so a walk over a/b/c.mp3 gives a/b,
                // then a/b/c.mp3. The recursive call cannot return null here because file is a
                // folder.
                if (isRecursive && file.isDirectory()) {
                    list.addAll(listFilesInDir(file.getAbsolutePath(), true));
                }
            }
        }
        return list;
    }

    /**
     * 删除文件（路径为空或不是文件时返回false）
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        // isFile is false for folders and missing paths, so folders are never deleted; the result
        // of delete is returned as it is.
        return file.isFile() && file.delete();
    }

    /**
     * 毫秒转为"分:秒"
     */
    public static String formatDuration(long ms) {
        return MediaFormatter.formatDuration(ms);
    }

    /**
     * 通过系统分享多个文件
     */
    public static void shareFiles(Activity activity, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read the content uris in the list.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 设备媒体库中视频文件的路径（3gp除外），最新的在前
     */
    public static List<String> loadVideoList(Context context) {
        List<String> paths = new ArrayList<>();
        for (MusicInfo video : AudioFileUtil.getLocalVideoFileSync(context)) {
            paths.add(video.getPath());
        }
        return paths;
    }

    /**
     * 按扩展名判断的媒体类型：0视频，1音频，2图片，-1其他
     */
    public static int getMediaType(String filePath) {
        // Example: "/x/Clip.MP4" gives "MP4", which is lowercased to "mp4" before the lookup and
        // maps to a "video/" type, so 0; a name with no dot skips the lookup and gives -1.
        String extension = getExtension(new File(filePath).getName());
        String mimeType = extension.isEmpty() ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        if (mimeType == null) {
            return -1;
        }
        if (mimeType.startsWith("video/")) {
            return 0;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        // Any other family, such as "text/", gives -1.
        return mimeType.startsWith("image/") ? 2 : -1;
    }

    /**
     * 通知媒体库扫描该文件
     */
    public static void updateFile(String filePath) {
        // Uses the application context, which stays null until AdApplcation.onCreate has run.
        AudioFileUtil.refreshFile(AdApplcation.getContext(), filePath);
    }

    /**
     * 试听页显示的保存目录，即同一个输出目录
     */
    public static final String musicDir = outputDirectory;

    /**
     * 本应用自己的保存目录，即同一个输出目录；其他目录中的文件算作外部文件
     */
    public static final String customAudioSaveFilePath = outputDirectory;

    /**
     * 文件名的扩展名（不含"."），例如 "song.mp3" 得到 "mp3"；没有扩展名时返回""
     */
    public static String getExtension(String fileName) {
        // lastIndexOf takes the last dot, so "a.b.mp3" gives "mp3", "song." gives "" and
        // ".nomedia" gives "nomedia".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * 收藏目录（带结尾的"/"）：收藏的音频复制到这里
     */
    public static final String favoriteDir = OutputDirectories.AUDIO_COLLECTION_DIR;

    /**
     * 设备媒体库中的全部音频加入allFiles，收藏目录中的音频（标为已收藏）加入favoriteFiles
     */
    public static void loadAudioFiles(Context context, List<FileModel> allFiles, List<FileModel> favoriteFiles) {
        // Appends to the caller's lists without clearing them, so calling twice on the same lists
        // doubles every entry.
        for (MusicInfo audio : AudioFileUtil.getLocalAudioFileSync(context)) {
            allFiles.add(toFileModel(new File(audio.getPath())));
        }
        // This is null while the favourites folder does not exist yet, and then no favourites are
        // added.
        List<File> favorites = listFilesInDir(favoriteDir);
        if (favorites != null) {
            for (File file : favorites) {
                // Only the top level of the folder is read, and an entry is kept only if
                // FileUtil.isAudioFile accepts its name.
                if (FileUtil.isAudioFile(file.getName())) {
                    FileModel model = toFileModel(file);
                    model.setFavorites(true);
                    favoriteFiles.add(model);
                }
            }
        }
    }

    /**
     * Fills the name, path, formatted size and modification time; the duration text stays unset
     * and the favourites flag stays false.
     */
    private static FileModel toFileModel(File file) {
        FileModel model = new FileModel();
        model.setName(file.getName());
        model.setPath(file.getPath());
        model.setSize(MediaFormatter.formatFileSize(file.length()));
        model.setTime1(file.lastModified());
        return model;
    }

    /**
     * 按修改时间排序，最新的在前
     */
    public static void sortFiles(List<FileModel> files) {
        Collections.sort(files, new Comparator<FileModel>() {
            @Override
            public int compare(FileModel a, FileModel b) {
                // Putting b before a sorts newest first: times 1000 and 5000 put the 5000 file
                // first. Long.compare avoids the overflow that subtracting two millisecond times
                // and casting to int could cause.
                return Long.compare(b.getTime1(), a.getTime1());
            }
        });
    }

    /**
     * 在原目录中重命名文件，newName含扩展名。返回：0成功，1文件不存在，2重命名失败，3新名称为空，
     * 4名称没有改变，5该名称的文件已存在
     */
    public static int renameFile(String filePath, String newName) {
        File file = new File(filePath);
        // The checks run in order, so a missing file returns 1 even when newName is also empty.
        if (!file.isFile()) return 1;
        if (TextUtils.isEmpty(newName) || newName.trim().isEmpty()) return 3;
        // This check must come before the exists check; otherwise renaming to the same name would
        // find the file itself and report 5.
        if (newName.equals(file.getName())) return 4;
        File target = new File(file.getParentFile(), newName);
        if (target.exists()) return 5;
        // A false result from renameTo, for example when the target folder cannot be written,
        // gives 2.
        return file.renameTo(target) ? 0 : 2;
    }

    /**
     * 复制文件，目标目录不存在时先创建；源文件不存在或复制出错时返回false
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) return false;
        File dest = new File(destPath);
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below throws FileNotFoundException, which is an IOException and is caught.
        dest.getParentFile().mkdirs();
        try {
            copy(src, new FileOutputStream(dest));
            return true;
        } catch (IOException e) {
            // Removes a partly written target so that no truncated copy is left behind.
            dest.delete();
            return false;
        }
    }

    /**
     * 把文件内容写入out，结束后关闭out
     */
    public static void copy(File src, OutputStream out) throws IOException {
        // out is held as a resource, so it is closed on success and on failure alike; both streams
        // are closed in reverse order.
        try (InputStream in = new FileInputStream(src); OutputStream target = out) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end. Only read bytes are written because the last chunk is
            // partial: a 20000-byte file goes as 8192, 8192 and 3616.
            while ((read = in.read(buffer)) != -1) {
                target.write(buffer, 0, read);
            }
        }
    }

    /**
     * 通过系统分享一个文件
     */
    public static void shareFile(Activity activity, String filePath) {
        // The file's uri is built by the Share2 library's own FileUtil, not by this project's
        // FileUtil.
        new Share2.Builder(activity).setContentType("*/*")
                .setShareFileUri(gdut.bsx.share2.FileUtil.getFileUri(activity, "*/*", new File(filePath)))
                .build().shareBySystem();
    }

    /**
     * 显示文件所在的位置
     */
    public static void showInFolder(Context context, String filePath) {
        // Only shows a dialog with the path; no file manager is opened. The dialog has no buttons,
        // so it is dismissed with back or by tapping outside it.
        new AlertDialog.Builder(context)
                .setTitle("文件路径")
                .setMessage("手机存储: " + filePath)
                .show();
    }
}
