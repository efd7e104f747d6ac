package com.elvafen.audioclip;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/**
 * Real audio for tests: a sine tone made by ffmpeg, its length measured by ffprobe, and the
 * device's player told that length (Robolectric's player knows no media by itself).
 */
public final class TestAudio {
    private TestAudio() {
    }

    /** A tone of the given length in seconds, known to the player. */
    public static File tone(File dir, String name, int frequency, double seconds) throws Exception {
        File file = new File(dir, name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=" + frequency + ":duration=" + seconds, file.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds(file) * 1000), 0));
        return file;
    }

    /** The file's length in seconds, as ffprobe measures it. */
    public static double seconds(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).trim());
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            output = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
        assertEquals(output, 0, process.waitFor());
        return output;
    }
}
