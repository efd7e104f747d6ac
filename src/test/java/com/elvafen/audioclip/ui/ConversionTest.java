/*
 * Robolectric tests for format conversion started from the file picker. The chosen file goes
 * through a bottom-sheet format choice to ffmpeg, and the output is written into the works
 * directory and listed both in the media store and on the main screen. The io scheduler runs
 * inline for the first conversion so it finishes before the next assertion. It is reset for the
 * cancel case so ffmpeg can block on a named pipe while the test presses cancel. A second test
 * drives the unique-name conversion directly and checks that an existing work of the same name
 * keeps its content.
 */
package com.elvafen.audioclip.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.MainActivity;
import com.elvafen.audioclip.util.FfmpegAudioCommands;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.elvafen.audioclip.ui.Picker.await;
import static com.elvafen.audioclip.ui.Picker.ffmpeg;
import static com.elvafen.audioclip.ui.Picker.next;
import static com.elvafen.audioclip.ui.Picker.open;
import static com.elvafen.audioclip.ui.Picker.press;
import static com.elvafen.audioclip.ui.Picker.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Format conversion from the picker: ffmpeg writes the chosen file in the new format among the works; cancel stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class ConversionTest {

    @Before
    public void setUp() {
        // A trampoline io scheduler runs the ffmpeg job on the calling thread, so a conversion is
        // finished when convert() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        TestStorage.output();
        TestMedia.install();
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 5);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so the inline io scheduler cannot leak into other tests.
        RxJavaPlugins.reset();
    }

    /**
     * Picks the file by its name, presses next, then chooses the format and confirms in the sheet
     * dialog that opens.
     */
    private static void convert(LocalAudioActivity picker, String name, String format) {
        tap(picker, name);
        next(picker).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        press(sheet.getWindow().getDecorView(), format);
        press(sheet.getWindow().getDecorView(), "确定");
    }

    @Test
    public void convertsTheChosenFileIntoTheWorksAndCancelStopsFfmpeg() throws Exception {
        File music = new File(GlobalConfig.PATH_STORAGE_ROOT, "Music");
        music.mkdirs();
        // ffmpeg's lavfi sine source writes a two-second 440 Hz tone as the picker's first file.
        TestMedia.add(ffmpeg(music, "song.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2"));
        File endless = new File(music, "endless.mp3");
        // A named pipe: reading it blocks until a writer opens it and ends only when that writer
        // closes, which keeps ffmpeg busy while cancel is pressed.
        assertEquals(0, new ProcessBuilder("mkfifo", endless.getPath()).start().waitFor());
        TestMedia.add(endless);
        LocalAudioActivity picker = open(Picker.main(), "格式转换").get();

        convert(picker, "song.mp3", "WMA");
        // The output is named after the source base name, a conversion suffix and the new format's
        // extension.
        File wma = new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR, "song@格式转换.wma");
        assertTrue(wma.length() > 0);
        assertTrue(TestMedia.listed(wma));
        MainActivity works = Robolectric.buildActivity(MainActivity.class, Picker.started()).setup().get();
        Picker.idle();
        RecyclerView list = works.findViewById(R.id.recycler_view_audio);
        // Measuring and laying out the list makes it bind rows, so the find below can see the new
        // work.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertNotNull(ScreenTest.find(list, wma.getName()));

        // Back on real schedulers the job runs in the background, so this thread is free to open
        // the pipe and cancel.
        RxJavaPlugins.reset();
        convert(picker, "endless.mp3", "MP3");
        // Opening the pipe for writing returns once ffmpeg has opened it for reading.
        ExecutorService opener = Executors.newSingleThreadExecutor();
        // Run on another thread because the open blocks until ffmpeg reads the pipe; 30 seconds
        // caps the wait.
        FileOutputStream writer = opener.submit(() -> new FileOutputStream(endless)).get(30, TimeUnit.SECONDS);
        opener.shutdown();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Picker.idle();
        // Closing the writer gives ffmpeg end of input, so its process can end after the cancel.
        writer.close();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("已取消"));
        // A cancelled conversion leaves no output file behind.
        assertFalse(new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR, "endless@格式转换.mp3").exists());
    }

    /** Converting into the works beside a work of the same name keeps that work and writes a new name. */
    @Test
    public void conversionWithAUniqueNameKeepsTheWorkOfTheSameName() throws Exception {
        File music = new File(GlobalConfig.PATH_STORAGE_ROOT, "Music");
        music.mkdirs();
        File song = ffmpeg(music, "song.wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=1");
        File work = TestStorage.file(new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR), "song.mp3", 1000000);
        LocalAudioActivity picker = open(Picker.main(), "格式转换").get();
        // The subscriber is an inner class, so reflection builds it with the picker as its
        // enclosing instance.
        LocalAudioActivity.MyRxFFmpegSubscriber job = ReflectionHelpers.callConstructor(
                LocalAudioActivity.MyRxFFmpegSubscriber.class, ClassParameter.from(LocalAudioActivity.class, picker));

        // Converts to mp3 at 128k and 44100 Hz, using the subscriber created above for the result.
        FfmpegAudioCommands.convertAudioWithUniqueName(song.getPath(), "mp3", "128k", "44100", job);
        Picker.idle();
        // The existing work still has its 1024 bytes, so it was not overwritten.
        assertEquals(1024, work.length());
        File converted = new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR, "song1.mp3");
        assertEquals(converted.getPath(), job.listOutputPaths.get(0));
        // More than 1024 bytes shows a real conversion was written under the new name.
        assertTrue(converted.length() > 1024);
    }
}
