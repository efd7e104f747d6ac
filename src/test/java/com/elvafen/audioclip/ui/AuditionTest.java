/*
 * Robolectric tests for the audition screen, opened on a freshly written result through the same
 * navigation call the editing screens use. Each MediaPlayer the screen creates is recorded by a
 * create listener, so a test can reach the screen's player and check its state, data source and
 * playback params. The clock only moves when a test calls frame() or idles the main looper. That
 * lets playback, the one-tap-per-second play button and the dialog-driven renames be stepped
 * through deterministically, with toasts, file names and the share intent checked after each step.
 */
package com.elvafen.audioclip.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestAudio;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.ui.activity.AuditionActivity;
import com.elvafen.audioclip.ui.activity.MainActivity;
import com.elvafen.audioclip.util.StatusBarUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audition screen on a fresh result, opened the way the editing screens open it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuditionTest.ShadowParamsPlayer.class)
public class AuditionTest {
    /**
     * Every opened screen and every player-creation callback run against this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in setUp; the screen's player is the first entry.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by open() or by a test directly, so tearDown can take the screen down to destroy.
     */
    private ActivityController<AuditionActivity> controller;

    /**
     * The device's player keeps the playback speed and pitch it is given, and given them while
     * paused it plays again (the screen never sets a zero speed).
     */
    @Implements(MediaPlayer.class)
    public static class ShadowParamsPlayer extends ShadowMediaPlayer {
        /**
         * Starts as default params and is replaced wholesale by each setPlaybackParams call, so
         * getPlaybackParams returns exactly what the screen last set.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            // This models a device that resumes playback when given new params while paused. The
            // pitch test relies on it when it asserts playing after moving the pitch bar during a
            // pause.
            if (getState() == State.PAUSED) {
                start();
            }
        }
    }

    @Before
    public void setUp() {
        // Recording players at creation is the only way the tests get hold of the screen's
        // MediaPlayer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Frames only when the test moves the clock: the screen's endless disc animation would
        // otherwise run the clock on until the playback ends.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // The listener is static, so it is cleared here to stop later tests adding to this
        // instance's list.
        ShadowMediaPlayer.setCreateListener(null);
        if (controller != null) {
            // Driving the screen through pause, stop and destroy lets it release its player and
            // animation before the next test.
            controller.pause().stop().destroy();
        }
    }

    /** Runs what is due and one frame (bindings are applied in frames). */
    private static void frame() {
        // With the choreographer paused, moving the clock by 20 ms is what lets one frame and the
        // tasks due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void click(View view) {
        // performClick returns false when no click listener is set, so a view that is not wired
        // fails here instead of silently doing nothing.
        assertTrue(view.performClick());
        frame();
    }

    private View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, otherwise the view lookup would hit a dialog
        // that is already closed.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private void rename(AuditionActivity activity, String name) {
        click(activity.findViewById(R.id.jianji));
        ((EditText) dialogView(R.id.et_input_name)).setText(name);
        // Confirming runs the rename; the toast and the shown name show whether it worked.
        click(dialogView(R.id.tv_confirm));
    }

    private AuditionActivity open(File file) {
        // Routes through the screen's path string with the file path and a true type flag, then
        // builds the screen from the intent that navigation started.
        StatusBarUtil.navigate("/qihe/AuditionActivity", "chosePath", file.getPath(), "choseType", true);
        // setup() runs create, start and resume in order.
        controller = Robolectric.buildActivity(AuditionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        frame();
        return controller.get();
    }

    @Test
    public void withoutAPathTheScreenCloses() {
        // An intent with no chosePath extra, so the screen has nothing to play and finishes during
        // setup.
        controller = Robolectric.buildActivity(AuditionActivity.class, new Intent(app, AuditionActivity.class)).setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void thePlayButtonFollowsPausesFromElsewhereAndPitchChangesWhilePaused() throws Exception {
        AuditionActivity activity = open(TestAudio.tone(TestStorage.output(), "tone@裁剪.mp3", 440, 4));
        MediaPlayer player = players.get(0);
        View play = activity.findViewById(R.id.iv_play_audition);
        // The posted event pauses the player, as the next assertion shows, and the play button
        // must then start it again.
        EventBus.getDefault().post("剪辑播放");
        assertFalse(player.isPlaying());
        click(play);
        assertTrue(player.isPlaying());

        // The play button takes one tap a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(play);
        SeekBar tone = activity.findViewById(R.id.tone_sb);
        tone.setProgress(30);
        // After the pause above, setting the pitch restarts playback through the shadow's
        // setPlaybackParams, so the player is playing again.
        frame();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(play);
        assertFalse(player.isPlaying());

        Locale locale = Locale.getDefault();
        // A locale that writes decimals with a comma; the pitch must still come out as 1.5 for
        // progress 48, the same value as in the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            tone.setProgress(48);
            frame();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(1.5f, player.getPlaybackParams().getPitch(), 0.001f);
    }

    @Test
    public void aRenameThatFailsKeepsTheFile() throws Exception {
        File result = TestAudio.tone(TestStorage.output(), "tone@裁剪.mp3", 440, 1);
        AuditionActivity activity = open(result);
        // The slash makes the rename fail, so the shown name and the shared file both stay the
        // original.
        rename(activity, "rock/pop");
        assertEquals("更名失败", ShadowToast.getTextOfLatestToast());
        assertEquals("tone@裁剪.mp3", ((TextView) activity.findViewById(R.id.tv_name_audition)).getText().toString());
        click(activity.findViewById(R.id.layout_share));
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream URI percent-encodes the non-ASCII name, so it is decoded before the suffix is
        // compared.
        assertTrue(Uri.decode(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()).endsWith("/tone@裁剪.mp3"));
    }

    @Test
    public void aNameWithoutADotIsRenamedWhole() throws Exception {
        File out = TestStorage.output();
        File memo = new File(out, "memo");
        // Renaming to a path with no dot gives a file with no extension.
        assertTrue(TestAudio.tone(out, "memo.mp3", 440, 1).renameTo(memo));
        // The shadow player needs media info for every data source it is given; this registers a
        // 1000 ms entry with no preparation delay for the extensionless path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AuditionActivity activity = open(memo);
        rename(activity, "tune");
        assertEquals("更名成功", ShadowToast.getTextOfLatestToast());
        // Without a dot nothing is kept as an extension, so "tune" is used as the whole new name.
        assertTrue(new File(out, "tune").exists());
        assertEquals("tune", ((TextView) activity.findViewById(R.id.tv_name_audition)).getText().toString());
    }

    @Test
    public void playsPausesPreviewsRenamesSharesAndGoesHome() throws Exception {
        File out = TestStorage.output();
        File result = TestAudio.tone(out, "tone@裁剪.mp3", 440, 4);
        File taken = TestAudio.tone(out, "taken.mp3", 660, 1);
        StatusBarUtil.navigate("/qihe/AuditionActivity", "chosePath", result.getPath(), "choseType", true);
        Intent opened = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(AuditionActivity.class, opened).setup();

        AuditionActivity activity = controller.get();
        frame();

        MediaPlayer player = players.get(0);
        // Playback starts by itself on open, with the result file as its data source.
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(result.getPath()), ((ShadowMediaPlayer) shadowOf(player)).getDataSource());
        assertEquals("tone@裁剪.mp3", ((TextView) activity.findViewById(R.id.tv_name_audition)).getText().toString());

        View play = activity.findViewById(R.id.iv_play_audition);
        click(play);
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(play);
        assertTrue(player.isPlaying());

        click(activity.findViewById(R.id.sound_speed_jia));
        // One tap on the plus button raises the speed by 0.1, from 1.0 to 1.1, shown as "x 1.1"
        // and applied to the player.
        assertEquals("x 1.1", ((TextView) activity.findViewById(R.id.sound_speed)).getText().toString());
        assertEquals(1.1f, player.getPlaybackParams().getSpeed(), 0.001f);
        ((SeekBar) activity.findViewById(R.id.tone_sb)).setProgress(48);
        frame();
        // Progress 48 shows "+12.0" and sets a pitch of 1.5.
        assertEquals("+12.0", ((TextView) activity.findViewById(R.id.tone)).getText().toString());
        assertEquals(1.5f, player.getPlaybackParams().getPitch(), 0.001f);

        rename(activity, "taken");
        // "taken" gets the original ".mp3" extension and collides with taken.mp3, so the rename is
        // refused and the result file is left in place.
        assertEquals("该文件名已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(result.exists());

        rename(activity, "mine");
        // The extension is kept, so "mine" becomes mine.mp3.
        File renamed = new File(out, "mine.mp3");
        assertEquals("更名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(renamed.exists());
        assertFalse(result.exists());
        assertTrue(taken.exists());
        assertEquals("mine.mp3", ((TextView) activity.findViewById(R.id.tv_name_audition)).getText().toString());

        click(activity.findViewById(R.id.layout_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing after a rename sends the renamed file.
        assertTrue(stream.toString(), stream.toString().endsWith("/mine.mp3"));

        click(activity.findViewById(R.id.tv_home));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
