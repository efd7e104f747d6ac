/*
 * Keeps one pending request in static fields, so a newer call replaces an older one that is still
 * waiting for the grant. Once writing is allowed, setRing(Activity) looks up the media-store row
 * whose file path matches and marks it with the flag column for its type. If there is no such row,
 * it inserts one; on Android 10 and later the file's bytes are copied into that row. The row's uri
 * then becomes the system default for the chosen kind of sound.
 */
package com.elvafen.audioclip.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import com.xinqidian.adcommon.util.ToastUtils;

import java.io.File;

/**
 * Sets an audio file as the phone ringtone (type 0), notification sound (1) or alarm (2). Without
 * the WRITE_SETTINGS grant it opens the system screen for it (request code 4660) and keeps the
 * request; the caller finishes it with setRing(Activity) once the grant is back.
 */
public class SetRingUtil {
    /**
     * The caller's onActivityResult matches on this code before it calls setRing(Activity).
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 4660;

    /**
     * These fields are not cleared after use, so a second setRing(Activity) repeats the last
     * request.
     */
    private static int pendingType;
    private static String pendingPath;
    private static String pendingTitle;

    public static void setRing(Activity activity, int type, String path, String title) {
        // The request is stored before the permission check so that it survives the round trip
        // through the settings screen.
        pendingType = type;
        pendingPath = path;
        pendingTitle = title;
        // canWrite exists only from Android 6.0 (API 23); on older versions the grant is given at
        // install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            // The "package:" uri opens the settings page for this app itself.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            return;
        }
        setRing(activity);
    }

    /**
     * Sets the kept request.
     */
    public static void setRing(Activity activity) {
        // pendingPath is null when no request has been made yet.
        if (pendingPath == null || !new File(pendingPath).exists()) {
            ToastUtils.show("文件不存在或已损坏!");
            return;
        }
        int ringType;
        String column;
        // Any type other than 1 or 2, for example 0 or 7, is treated as a ringtone.
        switch (pendingType) {
            case 1:
                ringType = RingtoneManager.TYPE_NOTIFICATION;
                column = MediaStore.Audio.Media.IS_NOTIFICATION;
                break;
            case 2:
                ringType = RingtoneManager.TYPE_ALARM;
                column = MediaStore.Audio.Media.IS_ALARM;
                break;
            default:
                ringType = RingtoneManager.TYPE_RINGTONE;
                column = MediaStore.Audio.Media.IS_RINGTONE;
                break;
        }
        try {
            Uri uri = null;
            // Finds the row whose DATA column equals the path; the first match's _ID is appended,
            // so id "42" gives the audio media uri ending in "/42".
            Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{pendingPath}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
                }
                // The cursor is closed whether or not a row matched.
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(column, true);
            // No row exists yet: a new one is built, with the file name as the title and
            // "audio/mpeg" as the type when the extension gives none.
            if (uri == null) {
                File file = new File(pendingPath);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                values.put(MediaStore.MediaColumns.TITLE, pendingTitle != null ? pendingTitle : file.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType != null ? mimeType : "audio/mpeg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The media store takes no file path here: it gets its own copy of the file.
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                    uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        FileUtils.copy(file, activity.getContentResolver().openOutputStream(uri));
                    }
                } else {
                    // Before Android 10, DATA points the new row at the existing file, so no copy
                    // is made.
                    values.put(MediaStore.MediaColumns.DATA, pendingPath);
                    uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                }
            } else {
                // For an existing row, only the flag column is changed.
                activity.getContentResolver().update(uri, values, null, null);
            }
            if (uri == null) {
                ToastUtils.show("设置失败");
                return;
            }
            RingtoneManager.setActualDefaultRingtoneUri(activity, ringType, uri);
            ToastUtils.show("设置成功");
        } catch (Exception e) {
            ToastUtils.show("设置失败");
        }
    }
}
