/*
 * Opens the speed and pitch screen through its route on a generated tone, moves the seek bars,
 * saves under a name and follows the render to the audition screen, then measures the result's
 * length and frequency. save drives the rename dialog, and audition polls, advancing both wall
 * time and the looper, until the job starts the audition screen. Two tests call the speed commands
 * directly with a reflectively built subscriber under a German locale, where decimals are written
 * with a comma.
 */
package com.elvafen.audioclip.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestAudio;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.ui.activity.audio.VariableSpeedActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.FfmpegAudioCommands;
import com.elvafen.audioclip.util.RxFFmpegHelper;
import com.xinqidian.adcommon.util.LoginStateUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speed and pitch, opened the way the picker opens it, on a real tone made and measured with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class SpeedTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer created while the create listener is set, in creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<VariableSpeedActivity> controller;

    @After
    public void tearDown() {
        // Removes the listener so later tests do not add players to a finished list.
        ShadowMediaPlayer.setCreateListener(null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs what is due and one frame (a frame lifts the barrier the dialogs' layouts post). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private VariableSpeedActivity open(File src) {
        // Opens the screen by route with the source path as chosePath, then builds it from the
        // intent that call started.
        ActivityUtil.start("/qihe/variableSpeedActivity", "chosePath", src.getPath());
        controller = Robolectric.buildActivity(VariableSpeedActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Save under the name: ffmpeg renders, then the audition screen opens on the result. */
    private File save(VariableSpeedActivity activity, String name) throws Exception {
        assertTrue(activity.findViewById(R.id.tv_save).performClick());
        ShadowLooper.idleMainLooper();
        // The rename dialog is the latest dialog shown after the save click.
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.et_input_name)).setText(name);
        // The render finishes later, so the result is read from the audition screen's intent
        // rather than checked here.
        assertTrue(rename.findViewById(R.id.tv_confirm).performClick());
        return audition();
    }

    /** Waits for the job to open the audition screen; the file it opens on. */
    private File audition() throws Exception {
        // Waits up to ten seconds of wall time, sleeping 20 ms and running one 20 ms frame each
        // round, until some screen has been started.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            frame();
        }
        Intent audition = shadowOf(app).getNextStartedActivity();
        assertNotNull(audition);
        assertEquals("com.elvafen.audioclip.ui.activity.AuditionActivity", audition.getComponent().getClassName());
        // The audition screen receives the rendered file's path as chosePath.
        return new File(audition.getStringExtra("chosePath"));
    }

    @Test
    public void rendersTheNewDurationUnderTheChosenNameThenAudition() throws Exception {
        File out = TestStorage.output();
        TestMedia.install();
        // A 440 Hz tone lasting 4 seconds.
        File src = TestAudio.tone(temp.getRoot(), "tone.mp3", 440, 4);
        // Three free uses; one successful save must leave two.
        LoginStateUtil.setFreeCount(3);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Frames only when the test moves the clock: the endless disc animation would otherwise
        // run the clock on until the playback ends.
        ShadowChoreographer.setPaused(true);

        VariableSpeedActivity activity = open(src);
        // Opening the screen starts playing the source.
        assertTrue(players.get(0).isPlaying());

        // Speed x2.0 (top of the bar), pitch +12 semitones (factor 1.5).
        ((SeekBar) activity.findViewById(R.id.seek_bar_speed)).setProgress(15);
        ((SeekBar) activity.findViewById(R.id.seek_bar_tone)).setProgress(48);
        // Idling applies the bar changes to the labels: progress 15 shows x 2.0 and 48 shows
        // +12.0.
        ShadowLooper.idleMainLooper();
        assertEquals("x 2.0", ((TextView) activity.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("+12.0", ((TextView) activity.findViewById(R.id.tv_tone)).getText().toString());

        File fast = save(activity, "fast");
        assertEquals(new File(out, "fast.mp3").getPath(), fast.getPath());
        // At x2.0 the 4-second tone renders to about 4 / 2 = 2 seconds, within 0.1 s.
        assertEquals(2.0, TestAudio.seconds(fast), 0.1);
        // The rendered file must also have been added to the media list.
        assertTrue(TestMedia.listed(fast));
        assertEquals(2, LoginStateUtil.getFreeCount());
    }

    @Test
    public void pitchMultipliesTheToneOfA48kHzFileWithoutChangingItsSpeed() throws Exception {
        TestStorage.output();
        TestMedia.install();
        // A 600 Hz tone, 3 seconds long, sampled at 48000 Hz.
        File src = TestAudio.tone(temp.getRoot(), "tone.mp3", 600, 3, 48000);
        LoginStateUtil.setFreeCount(3);
        ShadowChoreographer.setPaused(true);
        // Pitch +5 semitones (factor 1.2), at x1.0 and at x0.5.
        for (int speed : new int[]{5, 0}) {
            // Each round opens a fresh screen on the same source and destroys it at the end.
            VariableSpeedActivity activity = open(src);
            ((SeekBar) activity.findViewById(R.id.seek_bar_speed)).setProgress(speed);
            ((SeekBar) activity.findViewById(R.id.seek_bar_tone)).setProgress(34);
            ShadowLooper.idleMainLooper();
            File result = save(activity, "pitch" + speed);
            // Progress 5 keeps the length at 3.0 s; progress 0 doubles it to 6.0 s.
            assertEquals(speed == 5 ? 3.0 : 6.0, TestAudio.seconds(result), 0.1);
            // 600 Hz × 1.2 = 720 Hz, allowed ±15 Hz, at both speeds.
            assertEquals(720, TestAudio.frequency(result), 15);
            controller.pause().stop().destroy();
        }
        // Already destroyed in the loop, so tearDown must skip it.
        controller = null;
    }

    /** Both speed commands, where numbers are written with a decimal comma: pitch alone keeps the length. */
    @Test
    public void bothSpeedCommandsKeepTheLengthAndBuildTheirFiltersInAnyLocale() throws Exception {
        File out = TestStorage.output();
        TestMedia.install();
        File src = TestAudio.tone(temp.getRoot(), "tone.mp3", 600, 3);
        ShadowChoreographer.setPaused(true);
        Locale locale = Locale.getDefault();
        // Numbers formatted with the default locale now use a decimal comma; the finally block
        // restores the previous default for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            // speed, pitch (factor 1.2), the length in seconds
            String[][] cases = {{"1.0", "1.2", "3.0"}, {"1.5", "1.2", "2.0"}};
            // Index 0 runs the RxFFmpegHelper command and 1 the FfmpegAudioCommands one, each over
            // both cases.
            for (int helper = 0; helper < 2; helper++) {
                for (String[] c : cases) {
                    // The subscriber is an inner class of the screen, so it is built by reflection
                    // with a freshly opened screen as its enclosing instance.
                    VariableSpeedActivity.ConvertSubscriber task = ReflectionHelpers.callConstructor(
                            VariableSpeedActivity.ConvertSubscriber.class,
                            ClassParameter.from(VariableSpeedActivity.class, open(src)));
                    // Set before the command runs so the audition path can be compared with it;
                    // names such as 1x1.5.mp3 keep the four results apart.
                    task.outputPath = new File(out, helper + "x" + c[0] + ".mp3").getPath();
                    if (helper == 0) {
                        RxFFmpegHelper.audioVariableSpeed(src.getPath(), c[0], c[1], task);
                    } else {
                        FfmpegAudioCommands.changeSpeed(src.getPath(), c[0], c[1], task);
                    }
                    File result = audition();
                    assertEquals(task.outputPath, result.getPath());
                    // Speed 1.0 keeps 3.0 s; speed 1.5 gives 3 / 1.5 = 2.0 s.
                    assertEquals(Double.parseDouble(c[2]), TestAudio.seconds(result), 0.1);
                    assertEquals(720, TestAudio.frequency(result), 15);
                    controller.pause().stop().destroy();
                }
            }
            controller = null;
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void savesTheSpeedWhereTheDecimalSeparatorIsAComma() throws Exception {
        TestStorage.output();
        TestMedia.install();
        File src = TestAudio.tone(temp.getRoot(), "tone.mp3", 440, 4);
        LoginStateUtil.setFreeCount(3);
        ShadowChoreographer.setPaused(true);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            VariableSpeedActivity activity = open(src);
            ((SeekBar) activity.findViewById(R.id.seek_bar_speed)).setProgress(15);
            // Only the speed bar moves here: progress 15 is x2.0, so the 4-second tone must save
            // at about 2 seconds under the comma locale.
            ShadowLooper.idleMainLooper();
            assertEquals(2.0, TestAudio.seconds(save(activity, "fast")), 0.1);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
