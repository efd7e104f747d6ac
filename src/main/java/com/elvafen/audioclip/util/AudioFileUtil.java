/*
 * Builds output file names, queries the Android media store for audio and video, and formats sizes
 * and month labels. getOutputPathByType composes a path inside GlobalConfig.PATH_OUTPUT_AUDIO_DIR
 * from getOutputName plus a per-Type marker and extension. The list methods run a MediaStore
 * query, keep only rows whose file still exists, and fill MusicInfo objects, looking up each audio
 * cover through getAudioCoverPath. refreshFile and deleteFile hand paths to the media scanner so
 * the store follows files written or removed. Every method is static, and the only shared values
 * are constant projections, sort orders and formats.
 */
package com.elvafen.audioclip.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.model.MusicInfo;
import com.xinqidian.adcommon.util.KLog;
import com.xinqidian.adcommon.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AudioFileUtil {
    /**
     * Each constant except STEREO_SURROUND has a case in getOutputPathByType that picks its name
     * marker and extension.
     */
    public enum Type {
        CUT_AUDIO, // 裁剪
        MERGE_AUDIO, // 合并
        AUDIO_EXTRACTION, // 提取
        AUDIO_EXTRACTION_V2, // 提取（不带后缀）
        VARIABLE_SPEED, //变速
        FORMAT_CONVERSION, //格式转换
        MIX_AUDIO,//混音
        STEREO_SEPARATE,//立体声分离
        STEREO_SYNTHESIS,//立体声合成
        STEREO_SURROUND
    }

    /**
     * These are the columns every audio query requests. Rows are read by column name, so the order
     * here can change freely.
     */
    private static final String[] PROJECTION_AUDIO_DEFAULT = new String[]{
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.DISPLAY_NAME,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.DATA,
            MediaStore.Audio.AudioColumns.SIZE,
            MediaStore.Audio.AudioColumns.DATE_ADDED,
            MediaStore.Audio.AudioColumns.DATE_MODIFIED,};

    /**
     * Used only by getLocalVideoFileSync. It has no album or duration column, so video entries
     * carry neither.
     */
    private static final String[] PROJECTION_VIDEO_DEFAULT = new String[]{
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,};

    /**
     * Both sort orders use DATE_ADDED descending, so the most recently added rows come first in
     * every list built here.
     */
    private static final String SORTED_ORDER_DEFAULT_AUDIO = MediaStore.Audio.AudioColumns.DATE_ADDED + " desc";

    private static final String SORTED_ORDER_DEFAULT_VIDEO = MediaStore.Video.VideoColumns.DATE_ADDED + " desc";

    public interface OnDeleteSuccessCallback {
        void onDeleteSuccess();
    }

    /**
     * 1024^3 = 1,073,741,824 still fits in an int. In getSizeDescription a long is divided by it,
     * so that division is done in long arithmetic.
     */
    private static final int GB = 1024 * 1024 * 1024;
    private static final int MB = 1024 * 1024;
    private static final int KB = 1024;
    /**
     * A year-and-month label. getCutAudioFileSyncByMonth matches files by exact string equality
     * with a label in this form.
     */
    private static final String MONTH_FORMAT = "yyyy年MM月";
    /**
     * Always prints two fraction digits, so 1.5 prints as 1.50.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

    /**
     * 根据源文件名生成输出文件名（不含后缀）
     */
    public static String getOutputName(String... strOrgFilePaths) {
        // Takes the base name of each path that has a dot, then shortens. One name keeps at most 6
        // characters. Two or more names keep 3 characters of each of the first two, joined by &,
        // plus a trailing marker when there were more than two. For "/m/song.mp3",
        // "/m/voiceover.wav" and "/m/x.m4a" the names are song, voiceover and x, which gives
        // son&voi plus the marker. With no paths, or none with a dot, the current millisecond time
        // becomes the name.
        String strRet;
        if (strOrgFilePaths == null || strOrgFilePaths.length == 0) {
            strRet = String.valueOf(System.currentTimeMillis());
        } else {
            List<String> strNameList = new ArrayList<>();
            for (String path : strOrgFilePaths) {
                File file = new File(path);
                String name = file.getName();
                // A name without a dot is dropped rather than used whole, so one dotless path plus
                // one dotted path counts as a single name.
                if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") != -1) {
                    name = name.substring(0, name.lastIndexOf("."));
                    strNameList.add(name);
                }
            }
            if (strNameList.size() == 0) {
                strRet = String.valueOf(System.currentTimeMillis());
            } else if (strNameList.size() == 1) {
                String name1 = strNameList.get(0);
                if (name1.length() > 6) {
                    name1 = name1.substring(0, 6);
                }
                strRet = name1;
            } else {
                String name1 = strNameList.get(0);
                if (name1.length() > 3) {
                    name1 = name1.substring(0, 3);
                }
                String name2 = strNameList.get(1);
                if (name2.length() > 3) {
                    name2 = name2.substring(0, 3);
                }
                strRet = name1 + "&" + name2;
                if (strNameList.size() > 2) {
                    strRet += "等";
                }
            }
        }
        return strRet;
    }

    /**
     * 获取当前操作type的文件路径
     */
    public static String getOutputPathByType(Type type, boolean boolLeftChannel, String... strOrgFilePaths) {
        // The output directory is created on demand. A failure here is ignored and the path is
        // returned anyway.
        try {
            File file = new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }

        // This stays empty for STEREO_SURROUND, so that type gets the directory path ending in a
        // slash.
        String strFullName = "";
        switch (type) {
            case CUT_AUDIO:
                // Unlike most types, cutting keeps the first source's extension: "/m/song.mp3"
                // gives song, the cut marker, then .mp3. A null array, an empty first path, or a
                // first path with no dot leaves the name empty.
                strFullName = (strOrgFilePaths == null || TextUtils.isEmpty(strOrgFilePaths[0]) || strOrgFilePaths[0].lastIndexOf('.') == -1 ? "" : getOutputName(strOrgFilePaths) + "@裁剪" + strOrgFilePaths[0].substring(strOrgFilePaths[0].lastIndexOf(".")));
                break;
            case MERGE_AUDIO:
                strFullName = getOutputName(strOrgFilePaths) + "@合并.mp3";
                break;
            case AUDIO_EXTRACTION:
                strFullName = getOutputName(strOrgFilePaths) + "@提取.aac";
                break;
            case AUDIO_EXTRACTION_V2:
                // This type and FORMAT_CONVERSION append no extension here.
                strFullName = getOutputName(strOrgFilePaths) + "@提取";
                break;
            case VARIABLE_SPEED:
                strFullName = (strOrgFilePaths == null || TextUtils.isEmpty(strOrgFilePaths[0]) || strOrgFilePaths[0].lastIndexOf('.') == -1 ? "" : getOutputName(strOrgFilePaths) + "@变速变调" + strOrgFilePaths[0].substring(strOrgFilePaths[0].lastIndexOf(".")));
                break;
            case FORMAT_CONVERSION:
                strFullName = getOutputName(strOrgFilePaths) + "@格式转换";
                break;
            case MIX_AUDIO:
                strFullName = getOutputName(strOrgFilePaths) + "@混音.mp3";
                break;
            case STEREO_SEPARATE:
                // boolLeftChannel matters only for this type; every other case ignores it.
                strFullName = getOutputName(strOrgFilePaths) + (
                        boolLeftChannel ? "@左声道.aac" : "@右声道.aac");
                break;
            case STEREO_SYNTHESIS:
                strFullName = getOutputName(strOrgFilePaths) + "@立体声合成.mp3";
                break;
        }
        // When the name is empty, the result is the directory followed by a lone slash.
        return GlobalConfig.PATH_OUTPUT_AUDIO_DIR + "/" + strFullName;
    }

    /**
     * Returns the picture embedded in the file's tags, or null when there is none or any step
     * throws. release runs in the finally block, so the retriever is freed even when setDataSource
     * fails.
     */
    public static byte[] getAudioCoverBytes(String strAudioFilePath) {
        byte[] byteCover = null;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(strAudioFilePath);
                byteCover = mediaMetadataRetriever.getEmbeddedPicture();
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
        }

        return byteCover;
    }

    /**
     * Reads the ALBUM_ART column of the album row for longAlbumId under the external albums URI.
     * It returns that value from the first row, or null when no row matches or the query throws.
     */
    public static String getAudioCoverPath(Context context, long longAlbumId) {
        String strCoverPath = null;
        Cursor cursor = null;
        try {
            String strContentUri = "content://media/external/audio/albums";
            Uri uri = Uri.parse(strContentUri + "/" + longAlbumId);
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Albums.ALBUM_ART}, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                cursor.moveToNext();
                strCoverPath = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return strCoverPath;
    }

    /**
     * Asks the media scanner to scan one path, with no MIME type and no completion callback. The
     * call returns without waiting for the scan to finish.
     */
    public static void refreshFile(Context context, String strFilePath) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{strFilePath}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists every audio file in external storage, newest added first. Unlike the record and clip
     * lists, it fills no duration and takes its time from DATE_ADDED rather than DATE_MODIFIED.
     */
    public static List<MusicInfo> getLocalAudioFileSync(Context context) {
        List<MusicInfo> listAudioModel = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION_AUDIO_DEFAULT, null, null, SORTED_ORDER_DEFAULT_AUDIO);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MusicInfo model = new MusicInfo();
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // Rows whose file is no longer on disk are skipped, so the list can be shorter
                    // than the cursor.
                    if (FileUtils.isFileExists(path)) {
                        model.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                        model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                        model.setPath(path);
                        // The store gives seconds as text. Appending three zeros turns that into
                        // milliseconds, so "123" becomes "123000".
                        model.setTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)) + "000");
                        model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                        // Each kept row runs one more query for its cover path, so the cost grows
                        // with the number of files.
                        model.setAudioPic(getAudioCoverPath(context, model.getAlbumId()));
                        listAudioModel.add(model);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // On any error the rows collected so far are returned, not an empty list.
            return listAudioModel;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listAudioModel;
    }

    /**
     * Lists audio under the folder given by FileUtil.getRecordFilePath. When that folder is the
     * external storage root itself, no query runs and the result is empty.
     */
    public static List<MusicInfo> getLocalRecordFileSync(Context context) {
        List<MusicInfo> listAudioModel = new ArrayList<>();
        String strPath = FileUtil.getRecordFilePath();
        if (!Environment.getExternalStorageDirectory().getAbsolutePath().equals(strPath)) {
            Cursor cursor = null;
            try {
                String strSelection = "_data like ?";
                // The LIKE pattern matches every path that starts with the folder and a slash, so
                // files in its subfolders are included too.
                String[] strSelectionArgs = new String[]{strPath + "/%"};
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION_AUDIO_DEFAULT, strSelection, strSelectionArgs, SORTED_ORDER_DEFAULT_AUDIO);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        if (FileUtils.isFileExists(path)) {
                            MusicInfo model = new MusicInfo();
                            model.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                            model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                            model.setPath(path);
                            model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                            // Here the time comes from DATE_MODIFIED and the duration is filled,
                            // unlike in getLocalAudioFileSync.
                            model.setTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)) + "000");
                            model.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                            model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                            model.setAudioPic(getAudioCoverPath(context, model.getAlbumId()));
                            listAudioModel.add(model);
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                return listAudioModel;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return listAudioModel;
    }

    /**
     * Works like the record list but is scoped to GlobalConfig.PATH_OUTPUT_AUDIO_DIR, the folder
     * getOutputPathByType writes into.
     */
    public static List<MusicInfo> getLocalClipFileSync(Context context) {
        List<MusicInfo> listAudioModel = new ArrayList<>();
        Cursor cursor = null;
        try {
            String strSelection = "_data like ?";
            String[] strSelectionArgs = new String[]{GlobalConfig.PATH_OUTPUT_AUDIO_DIR + "/%"};
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION_AUDIO_DEFAULT, strSelection, strSelectionArgs, SORTED_ORDER_DEFAULT_AUDIO);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    if (FileUtils.isFileExists(path)) {
                        MusicInfo model = new MusicInfo();
                        model.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                        model.setPath(path);
                        model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                        model.setTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)) + "000");
                        model.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                        model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                        model.setAudioPic(getAudioCoverPath(context, model.getAlbumId()));
                        listAudioModel.add(model);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            return listAudioModel;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listAudioModel;
    }

    /**
     * Formats the file's modification time with MONTH_FORMAT. File.lastModified gives 0 for a
     * missing file, so such a file gets the label for time zero in the local time zone.
     */
    public static String getFileLastModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat(MONTH_FORMAT);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    /**
     * Returns only the extension without the dot, or "" when there is none.
     */
    public static String getFileSuffix(String path) {
        String suffix;
        if (TextUtils.isEmpty(path)) {
            suffix = "";
        } else {
            // Takes everything after the last dot: "song.mp3" gives mp3, and "name." gives an
            // empty string.
            int start = path.lastIndexOf(".");
            suffix = start != -1 ? path.substring(start + 1) : "";
        }

        return suffix;
    }

    /**
     * Keeps the files from FileUtils.listFilesInDir for the output folder whose month label equals
     * strMonthStart exactly. Each entry carries only a name and a path. A null or empty file list
     * gives an empty result.
     */
    public static List<MusicInfo> getCutAudioFileSyncByMonth(Context context, String strMonthStart, String strMonthEnd) {
        List<MusicInfo> listAudioModel = new ArrayList<>();
        List<File> listFile = FileUtils.listFilesInDir(GlobalConfig.PATH_OUTPUT_AUDIO_DIR);
        if(listFile != null && listFile.size() > 0){
            for (int i = 0; i < listFile.size(); i++) {
                File file = listFile.get(i);
                if (getFileLastModifiedTime(file).equals(strMonthStart)){
                    MusicInfo musicInfo = new MusicInfo();
                    KLog.e("a-->",file.getName());
                    musicInfo.setName(file.getName());
                    musicInfo.setPath(file.getPath());
                    listAudioModel.add(musicInfo);
                }
            }
        }
        return listAudioModel;
    }

    public static List<MusicInfo> getLocalAudioFileBySearchSync(Context context, String strSearchText) {
        List<MusicInfo> listAudioModel = new ArrayList<>();
        Cursor cursor = null;
        try {
            String strSelection = null;
            String[] strSelectionArgs = null;
            // With null or empty text no selection is passed, so every audio file is listed.
            // Otherwise the display name must contain the text, so "mix" matches "remix.mp3".
            if (!TextUtils.isEmpty(strSearchText)) {
                strSelection = MediaStore.Audio.AudioColumns.DISPLAY_NAME + " like ?";
                strSelectionArgs = new String[]{"%" + strSearchText + "%"};
            }
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION_AUDIO_DEFAULT, strSelection, strSelectionArgs, SORTED_ORDER_DEFAULT_AUDIO);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    if (FileUtils.isFileExists(path)) {
                        MusicInfo model = new MusicInfo();
                        model.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                        model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                        model.setPath(path);
                        // As in the record and clip lists, the time comes from DATE_MODIFIED.
                        model.setTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)) + "000");
                        model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                        model.setAudioPic(getAudioCoverPath(context, model.getAlbumId()));
                        listAudioModel.add(model);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            return listAudioModel;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listAudioModel;
    }

    public static void deleteFile(final Context context, final String strPath, final OnDeleteSuccessCallback onDeleteSuccessCallback) {
        try {
            File file = new File(strPath);
            // A file that is already gone counts as deleted and the scan drops its store entry; a
            // delete that fails is reported and nothing else happens.
            if (file.isFile() && file.exists() && !file.delete()) {
                ToastUtils.show("删除失败");
                return;
            }
            // The scan runs after a successful delete, or when no file was there. The callback
            // fires when the scan completes, not when this method returns.
            MediaScannerConnection.scanFile(context, new String[]{strPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // The success message is shown only when a callback was given.
                    if (onDeleteSuccessCallback != null) {
                        onDeleteSuccessCallback.onDeleteSuccess();
                        ToastUtils.show("删除成功");
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Lists external video files, newest added first. The preview field holds the video's own
     * path, and no cover lookup is made. Entries with an empty name are also left out. The
     * extension check accepts only the two spellings shown, so a name ending in .3Gp is still
     * listed.
     */
    public static List<MusicInfo> getLocalVideoFileSync(Context context) {
        List<MusicInfo> listAudioModel = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_VIDEO_DEFAULT, null, null, SORTED_ORDER_DEFAULT_VIDEO);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    if (FileUtils.isFileExists(path)){
                        MusicInfo model = new MusicInfo();
                        model.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                        model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                        model.setPath(path);
                        model.setVideoPic(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                        model.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        model.setTime(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) + "000");
                        // 3gp 视频不列出
                        if(!TextUtils.isEmpty(model.getName()) && !model.getName().endsWith(".3gp") && !model.getName().endsWith(".3GP"))
                            listAudioModel.add(model);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            return listAudioModel;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listAudioModel;
    }

    public static String getSizeDescription(long longBytes) {
        // Zero and negative sizes give an empty string.
        if (longBytes <= 0) {
            return "";
        }
        // Integer division picks the largest unit that holds at least one whole unit. 5,000,000
        // bytes holds 4 whole MB, so it prints as 4.77MB, and 1536 bytes prints as 1.50KB.
        if (longBytes / GB >= 1) {
            return DECIMAL_FORMAT.format(longBytes / 1024.0f / 1024.0f / 1024.0f) + "GB";
        } else if ((longBytes / MB) >= 1) {
            return DECIMAL_FORMAT.format(longBytes / 1024.0f / 1024.0f) + "MB";
        } else if ((longBytes / KB) >= 1) {
            return DECIMAL_FORMAT.format(longBytes / 1024.0f) + "KB";
        } else {
            // Below 1 KB the raw count is printed with three trailing spaces, for example "500B
            // ".
            return longBytes + "B   ";
        }
    }

}
