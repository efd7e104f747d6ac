package com.elvafen.audioclip;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Real audio for tests: a sine tone made by ffmpeg, its length measured by ffprobe, and the
 * device's player told that length (Robolectric's player knows no media by itself).
 */
public final class TestAudio {
    private TestAudio() {
    }

    /** A tone of the given length in seconds, known to the player. */
    public static File tone(File dir, String name, int frequency, double seconds) throws Exception {
        return tone(dir, name, frequency, seconds, 44100);
    }

    public static File tone(File dir, String name, int frequency, double seconds, int sampleRate) throws Exception {
        File file = new File(dir, name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + frequency
                + ":duration=" + seconds + ":sample_rate=" + sampleRate, file.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds(file) * 1000), 0));
        return file;
    }

    /** The file's length in seconds, as ffprobe measures it. */
    public static double seconds(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).trim());
    }

    /** Decodes the file with ffmpeg (from the given input options on): its length in seconds and its peak in dB. */
    public static double[] measure(File file, String... from) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg"));
        command.addAll(Arrays.asList(from));
        command.addAll(Arrays.asList("-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        String text = run(command.toArray(new String[0]));
        Matcher time = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)").matcher(text);
        double seconds = -1;
        while (time.find()) {
            seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                    + Double.parseDouble(time.group(3));
        }
        Matcher peak = Pattern.compile("max_volume: (-?[\\d.]+|-inf) dB").matcher(text);
        assertTrue(text, peak.find());
        return new double[]{seconds, "-inf".equals(peak.group(1)) ? -200 : Double.parseDouble(peak.group(1))};
    }

    /** The tone's frequency in Hz: the upward zero crossings of the decoded samples per second. */
    public static double frequency(File file) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(),
                "-ac", "1", "-ar", "44100", "-f", "s16le", "-").start();
        int crossings = 0;
        int samples = 0;
        short last = 0;
        try (InputStream in = new BufferedInputStream(process.getInputStream())) {
            int low;
            while ((low = in.read()) >= 0) {
                short sample = (short) (low | in.read() << 8);
                if (last < 0 && sample >= 0) {
                    crossings++;
                }
                last = sample;
                samples++;
            }
        }
        assertEquals(0, process.waitFor());
        return crossings * 44100.0 / samples;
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
