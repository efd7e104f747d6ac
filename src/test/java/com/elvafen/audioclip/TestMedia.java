package com.elvafen.audioclip;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests: an in-memory table of audio files that the app's
 * MediaStore.Audio queries read (its selection and order applied by SQLite). add(file) lists a
 * file; with {@code @Config(shadows = TestMedia.Scanner.class)} the app's scans list the scanned
 * files and report each one done, as the device's scanner does.
 */
public final class TestMedia {
    private static SQLiteDatabase db;

    private TestMedia() {
    }

    /** A fresh, empty media store for this test. */
    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table audio (_id integer primary key, album_id integer, _display_name text,"
                + " title text, duration text, _data text unique, _size integer, date_added integer,"
                + " date_modified integer)");
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
    }

    public static File add(File file) {
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("album_id", 0);
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("duration", "0");
        values.put("_data", file.getPath());
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        db.insertWithOnConflict("audio", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return file;
    }

    /** Whether the media store lists the file. */
    public static boolean listed(File file) {
        return DatabaseUtils.queryNumEntries(db, "audio", "_data = ?", new String[]{file.getPath()}) > 0;
    }

    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (!uri.getPath().startsWith("/external/audio/media")) {
                return null;
            }
            return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The device's media scanner: it records each scanned path, lists an existing scanned file in the
     * media store where one is installed, and reports each path done.
     */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        public static final List<String> scanned = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                scanned.add(path);
                if (db != null && new File(path).isFile()) {
                    add(new File(path));
                }
                if (callback != null) {
                    callback.onScanCompleted(path, null);
                }
            }
        }
    }
}
