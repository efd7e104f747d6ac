package com.elvafen.audioclip.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a file Uri returned by a picker into a file path: a file Uri gives its path, a content Uri
 * the file path the media store keeps for it; null when there is none.
 */
public class UriPathUtils {
    private static UriPathUtils uriPathUtils;
    private final Context context;

    private UriPathUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UriPathUtils getInstance(Context context) {
        if (uriPathUtils == null) {
            uriPathUtils = new UriPathUtils(context);
        }
        return uriPathUtils;
    }

    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
