/*
 * Covers fade in/out on AudioInOutActivity, blank audio on BlankAudioActivity and the completion
 * screen, with inputs made by running the ffmpeg command and outputs checked with
 * TestAudio.measure. In measure's result, index 0 is the length in seconds and index 1 is a level
 * that silence keeps below -80. setUp routes RxJava's io scheduler to trampoline so background
 * file work finishes inside the click, clears the static scanner record and prepares the output
 * folder. start records each built activity so tearDown can end it after resetting RxJava. lift
 * stands in for a user releasing a seek bar at a value.
 */
package com.elvafen.audioclip.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.SeekBar;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.ui.activity.BlankAudioActivity;
import com.elvafen.audioclip.ui.activity.CompleteActivity;
import com.elvafen.audioclip.ui.activity.MainActivity;
import com.elvafen.audioclip.ui.activity.audio.AudioInOutActivity;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.zyyoona7.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elvafen.audioclip.TestAudio.measure;

/** Fades, blank audio and the complete screen, on real files made and measured with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class FadeBlankCompleteTest {
    /**
     * Holds ffmpeg inputs; fade output is also written here, next to its source.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The output folder from TestStorage.output; the blank-audio test deletes it to check that it
     * is created again.
     */
    private File out;
    /**
     * A wildcard type, since the tests start different activity classes.
     */
    private ActivityController<?> controller;


    @Before
    public void setUp() {
        // Trampoline runs io-scheduled work right away on the subscribing thread, so saves
        // complete before click returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // scanned is a static list shared by every test; clearing it makes the assertions see only
        // this test's scans.
        TestMedia.Scanner.scanned.clear();
        out = TestStorage.output();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the trampoline does not leak into other test classes.
        RxJavaPlugins.reset();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void fadesBothWriteOneFileNextToTheSourceThenAudition() throws Exception {
        File src = ffmpeg("tone.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Taken before the save so the test can check that exactly one use is spent.
        int freeCount = LoginStateUtil.getFreeCount();
        AudioInOutActivity activity = start(AudioInOutActivity.class,
                new Intent(app, AudioInOutActivity.class).putExtra("path", src.getPath()));

        // With both fade bars still at zero, save only shows the toast asking for a fade time.
        click(activity.findViewById(R.id.tv_save));
        assertEquals("请调整淡入或淡出时间", ShadowToast.getTextOfLatestToast());

        lift(activity.findViewById(R.id.in_sb), 1);
        lift(activity.findViewById(R.id.out_sb), 1);
        click(activity.findViewById(R.id.tv_save));

        // Both fades go into one file beside the source. No fade-in-only file may appear.
        File faded = new File(temp.getRoot(), "tone@淡入淡出.mp3");
        assertTrue(faded.exists());
        assertFalse(new File(temp.getRoot(), "tone@淡入.mp3").exists());
        assertEquals(4.0, measure(faded)[0], 0.1);
        // The level from 1.9 to 2.1 s is the reference. The first 0.1 s and the part from 3.9 s on
        // must each be more than 10 below it, which shows both ends faded.
        double middle = measure(faded, "-ss", "1.9", "-t", "0.2")[1];
        assertTrue(measure(faded, "-t", "0.1")[1] < middle - 10);
        assertTrue(measure(faded, "-ss", "3.9")[1] < middle - 10);
        assertEquals(freeCount - 1, LoginStateUtil.getFreeCount());
        Intent audition = shadowOf(app).getNextStartedActivity();
        assertEquals("com.elvafen.audioclip.ui.activity.AuditionActivity", audition.getComponent().getClassName());
        assertEquals(faded.getPath(), audition.getStringExtra("chosePath"));
    }

    @Test
    public void playbackTicksMoveTheBarAndOnlyADragSeeks() throws Exception {
        File src = ffmpeg("tick.mp3", "-f", "lavfi", "-i", "sine=duration=4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        List<android.media.MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AudioInOutActivity activity = start(AudioInOutActivity.class,
                new Intent(app, AudioInOutActivity.class).putExtra("path", src.getPath()));
        // Cleared once the screen's player is captured, so no other player is added to the list.
        ShadowMediaPlayer.setCreateListener(null);
        SeekBar bar = activity.findViewById(R.id.seekbar);

        // The one-second ticks, in real time; the player's clock stands still meanwhile.
        for (int i = 0; i < 300 && bar.getProgress() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, bar.getProgress());
        // The player's position is still under 1000 ms, so the ticks moved the bar without seeking
        // the player.
        assertTrue(players.get(0).getCurrentPosition() < 1000);
        // fromUser true marks a drag; only this must seek the player to about 3000 ms, within 500.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
        ShadowLooper.idleMainLooper();
        assertEquals(3.0, players.get(0).getCurrentPosition() / 1000.0, 0.5);
    }

    @Test
    public void aClipTooShortToFadeSaysSoAndRunsNothing() throws Exception {
        // At 1.5 s the clip is too short for the requested 1 s fade, so save must refuse it.
        File src = ffmpeg("short.mp3", "-f", "lavfi", "-i", "sine=duration=1.5");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src.getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        AudioInOutActivity activity = start(AudioInOutActivity.class,
                new Intent(app, AudioInOutActivity.class).putExtra("path", src.getPath()));

        lift(activity.findViewById(R.id.in_sb), 1);
        click(activity.findViewById(R.id.tv_save));
        assertEquals("音频太短，无法淡入淡出", ShadowToast.getTextOfLatestToast());
        // The progress dialog is not left showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The folder still holds only the source, so nothing was written.
        assertEquals(1, temp.getRoot().list().length);
    }

    @Test
    public void blankAudioOfTheWheelsLength() throws Exception {
        BlankAudioActivity activity = start(BlankAudioActivity.class, new Intent(app, BlankAudioActivity.class));
        WheelView<?> seconds = activity.findViewById(R.id.wheelView2);
        WheelView<?> steps = activity.findViewById(R.id.wheelView3);

        // With the wheels untouched, the button asks for a length.
        click(activity.findViewById(R.id.btn_tv));
        assertEquals("请设置空白音频的时长", ShadowToast.getTextOfLatestToast());
        // Nine steps is below the minimum; a toast refuses it and no screen starts.
        steps.setValue(9);
        click(activity.findViewById(R.id.btn_tv));
        assertEquals("设置的时长过短，请重新设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // 1 s and 10 steps of 50 ms; the output folder is not there yet.
        assertTrue(out.delete());
        // 1 s plus 10 steps of 50 ms gives 1 + 0.5 = 1.5 s, the length measured below.
        seconds.setValue(1);
        steps.setValue(10);
        // The current file counter becomes part of the output name, and a successful save raises
        // it by one.
        int counter = LoginStateUtil.getFileCounter();
        click(activity.findViewById(R.id.btn_tv));

        File blank = new File(out, "空白音频" + counter + ".AAC");
        assertEquals("生成成功", ShadowToast.getTextOfLatestToast());
        double[] measured = measure(blank);
        assertEquals(1.5, measured[0], 0.1);
        // A level below -80 means the file is silent.
        assertTrue(measured[1] < -80);
        assertEquals(counter + 1, LoginStateUtil.getFileCounter());
        // The new file is handed to the media scanner, then the main screen opens.
        assertTrue(TestMedia.Scanner.scanned.contains(blank.getPath()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completeScansDeletesSharesAndGoesToTheList() throws Exception {
        // The result lives in the output folder; the temporary part lives in the test folder.
        File result = TestStorage.file(out, "song@裁剪.mp3", System.currentTimeMillis());
        File tempFile = TestStorage.file(temp.getRoot(), "part.mp3", System.currentTimeMillis());
        // "list" carries the finished results to scan and share; "list1" carries the files the
        // screen deletes.
        CompleteActivity activity = start(CompleteActivity.class, new Intent(app, CompleteActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList(result.getPath())))
                .putExtra("list1", new ArrayList<>(Arrays.asList(tempFile.getPath()))));

        // Only the result is scanned, not the temporary part.
        assertEquals(Arrays.asList(result.getPath()), TestMedia.Scanner.scanned);
        // The deletion is awaited in real time for up to 100 × 20 ms = 2 s; the main looper then
        // runs before the dialog is checked.
        for (int i = 0; i < 100 && tempFile.exists(); i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertFalse(tempFile.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND_MULTIPLE intent whose single stream Uri ends with the result's
        // encoded name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertTrue(uris.get(0).toString().endsWith(Uri.encode(result.getName())));

        click(activity.findViewById(R.id.to_list));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume. The controller is stored so tearDown can end it.
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        ShadowLooper.idleMainLooper();
        return started.get();
    }

    private static void click(android.view.View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The user drags the bar to the value and lets go. */
    private static void lift(SeekBar bar, int progress) {
        // setProgress alone reports fromUser false. The stop-tracking call is what the screen
        // treats as the user letting go.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private File ffmpeg(String name, String... input) throws Exception {
        File file = new File(temp.getRoot(), name);
        // -y overwrites an existing output and -v error limits ffmpeg's log to errors. The input
        // arguments come next, then the output path, whose extension selects the format.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(input));
        command.add(file.getPath());
        // inheritIO prints ffmpeg's errors in the test log. A nonzero exit code fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file;
    }

}
