package com.elvafen.audioclip;

import com.elvafen.audioclip.global.GlobalConfig;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's storage for tests: GlobalConfig keeps the storage root of the first test in a run,
 * so every test points the device's storage there and starts with an empty output folder.
 */
public final class TestStorage {
    private TestStorage() {
    }

    public static File output() {
        File root = new File(GlobalConfig.PATH_STORAGE_ROOT);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        File out = new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR);
        File[] old = out.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        out.mkdirs();
        return out;
    }

    public static File file(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(new byte[1024]);
        }
        file.setLastModified(modified);
        return file;
    }
}
