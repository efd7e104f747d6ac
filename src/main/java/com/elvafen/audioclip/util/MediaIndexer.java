package com.elvafen.audioclip.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands the media files a storage walk finds to the media library, so that its lists (the video,
 * audio and picture pickers) know them too. Each file goes once per walk; init starts a walk.
 */
public class MediaIndexer {
    private Set<String> indexedPaths = new HashSet<>();

    public void init() {
        indexedPaths.clear();
    }

    public void index(String filePath) {
        if (FileUtils.getMediaType(filePath) >= 0 && indexedPaths.add(filePath)) {
            FileUtils.updateFile(filePath);
        }
    }
}
