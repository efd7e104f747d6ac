/*
 * Drives the cut screen under Robolectric on real tones from TestAudio, opened through
 * ActivityUtil's route with the source path as the "path" extra. Each test first registers the
 * tone's 4000 ms duration with the metadata and media-player shadows and installs a create
 * listener that collects every MediaPlayer the screen makes. It then confirms the tips dialog,
 * which starts playback, before playing, dragging the timeline handles or pressing the cut button.
 * Results are checked on the written file, the next screen's intent, the toast and the free-use
 * counter. tearDown clears the static listener and user info and ends the activity's lifecycle.
 */
package com.elvafen.audioclip.ui;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestAudio;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.ui.activity.AudioClipActivity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cut, opened the way the picker's cut mode opens it, on a real tone made and measured with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class CutTest {
    /**
     * Holds the source tones; each test gets a fresh folder, removed when it ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Its shadow queues every intent the app starts, which nextStarted and the assertions read
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the create listener set before the activity is built, so
     * players.get(0) is the first player the screen made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Kept so tearDown can end whichever activity the test built; null if a test failed before
     * building one.
     */
    private ActivityController<AudioClipActivity> controller;

    @After
    public void tearDown() {
        // The listener is static shadow state; without clearing it, later tests would keep adding
        // players to this test's list.
        ShadowMediaPlayer.setCreateListener(null);
        // Tests set a logged-in DataBean here; it is a static field, so it must be reset or it
        // leaks into the next test.
        UserInfoHolder.userInfo = null;
        if (controller != null) {
            // Runs pause, stop and destroy in order so the activity's lifecycle callbacks finish
            // before the next test starts.
            controller.pause().stop().destroy();
        }
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so this also fails on a view
        // that has no handler.
        assertTrue(view.performClick());
        // Runs everything the click posted to the main thread before the test checks the result.
        ShadowLooper.idleMainLooper();
    }

    private static MotionEvent event(long down, int action, float x, float y) {
        // Every event of one gesture shares the down time; the event time is now and the meta
        // state is 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Drags a handle of the timeline from one time to another (ms of a clip of the given length). */
    private static void drag(View timeline, int length, int from, int to) {
        // The handles sit inside an 8 dp inset at each side, so time t maps to knob + width * t /
        // length. At density 1 on a 400 px wide timeline, knob is 8 and width is 384, so 4000 of
        // 4000 ms lands at x 392 and 2000 ms at x 200.
        float knob = 8 * timeline.getResources().getDisplayMetrics().density;
        float width = timeline.getWidth() - 2 * knob;
        // Touches at half the height, so the y position cannot miss the handle row.
        float y = timeline.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A press at the old time, one move to the new time and a release there; the view sees
        // only these three points.
        timeline.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, knob + width * from / length, y));
        timeline.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, knob + width * to / length, y));
        timeline.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, knob + width * to / length, y));
        // Lets the timeline's listeners update the time labels before the test reads them.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the cut to open its next screen; that screen's intent. */
    private Intent nextStarted() throws InterruptedException {
        // Blocks through Picker.await until the shadow has a started activity. peek leaves the
        // intent queued so the next line can take it.
        Picker.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Taking the intent removes it from the queue, so a later getNextStartedActivity sees the
        // screen started after it.
        return shadowOf(app).getNextStartedActivity();
    }

    private AudioClipActivity open(File src) {
        // The duration is registered for the exact path before startup, because the screen reads
        // it when it opens.
        ShadowMediaMetadataRetriever.addMetadata(src.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The route start only queues an intent in the shadow; the next line builds the real
        // activity from that intent, and setup runs create, start and resume.
        ActivityUtil.start("/qihe/AudioClipActivity", "path", src.getPath());
        controller = Robolectric.buildActivity(AudioClipActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        // Confirms the tips dialog, which starts playback; the returned activity is already
        // playing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        return controller.get();
    }

    @Test
    public void aNameWithoutExtensionPlaysAndTheCursorKeepsUpWithLateTicksToTheRangeEnd() throws Exception {
        // Called only for its effect; this test does not use the returned folder.
        TestStorage.output();
        File src = new File(temp.getRoot(), "tone");
        // The tone is renamed to a bare "tone" with no extension. renameTo returns false on
        // failure, hence the assert.
        assertTrue(TestAudio.tone(temp.getRoot(), "tone.mp3", 440, 4).renameTo(src));
        // MediaInfo takes the duration in ms and the preparation delay; 0 makes the player prepare
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        AudioClipActivity activity = open(src);
        // With no extension in the file name, the name label shows it unchanged.
        assertEquals("tone", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());

        // A busy main thread: 1.5 s pass before the next tick runs.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        ShadowLooper.idleMainLooper();
        // The looper ran once after 1500 ms of clock time, and the label must already read 00:01.
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        // Keep 0..2 s; the cursor reaches the end with the audio, which stops there.
        drag(activity.findViewById(R.id.audio_edit_view), 4000, 4000, 2000);
        // After 700 ms more the clock stands at 1500 + 700 = 2200 ms, past the 2000 ms range end,
        // so playback must have stopped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aThirdCutOfTheSameFileTakesTheNextFreeName() throws Exception {
        // The first and second cut names are already taken, so the new cut must pick the next
        // numbered name.
        File out = TestStorage.output();
        TestMedia.install();
        File first = TestAudio.tone(out, "tone@裁剪.mp3", 440, 1);
        File second = TestAudio.tone(out, "tone@裁剪1.mp3", 440, 1);
        // Logged in, with a non-null user and one free use, so the cut is allowed to run.
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        UserInfoHolder.userInfo = new UserModel.DataBean();
        LoginStateUtil.setFreeCount(1);
        // No drag here, so the whole 4 s is kept and the third file must measure about 4 s.
        AudioClipActivity activity = open(TestAudio.tone(temp.getRoot(), "tone.mp3", 440, 4));

        click(activity.findViewById(R.id.clip_btn));
        Intent audition = nextStarted();
        assertNotNull(audition);
        File third = new File(out, "tone@裁剪2.mp3");
        // Both sides go through File.getPath, so only the path's form is compared, not how the
        // extra spells it.
        assertEquals(third.getPath(), new File(audition.getStringExtra("chosePath")).getPath());
        assertEquals(4.0, TestAudio.seconds(third), 0.1);
        // Both older cuts still measure 1 s, so neither was overwritten.
        assertEquals(1.0, TestAudio.seconds(first), 0.1);
        assertEquals(1.0, TestAudio.seconds(second), 0.1);
    }

    @Test
    public void cutsTheKeptRangeToTheOutputFolderThenAuditionSpendingTheLastFreeUse() throws Exception {
        File out = TestStorage.output();
        TestMedia.install();
        File src = TestAudio.tone(temp.getRoot(), "tone.mp3", 440, 4);
        // Opened step by step rather than through open, so the name label can be checked before
        // the tips dialog is confirmed.
        ShadowMediaMetadataRetriever.addMetadata(src.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        UserInfoHolder.userInfo = new UserModel.DataBean();
        LoginStateUtil.setFreeCount(1);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityUtil.start("/qihe/AudioClipActivity", "path", src.getPath());
        controller = Robolectric.buildActivity(AudioClipActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        AudioClipActivity activity = controller.get();
        // With an extension, the label shows the whole file name, unlike the bare "tone" of the
        // first test.
        assertEquals("tone.mp3", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        // The tips dialog first; confirming it starts the player.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        View play = activity.findViewById(R.id.play_start_rl);
        // The play button toggles: it pauses the playing player, then resumes it.
        click(play);
        assertFalse(player.isPlaying());
        click(play);
        assertTrue(player.isPlaying());

        View timeline = activity.findViewById(R.id.audio_edit_view);
        // The start handle moves from 0 to 1100 ms and the end handle from 4000 to 3100 ms. The
        // labels show whole seconds, 00:01 and 00:03, and the kept span is 3100 - 1100 = 2000 ms,
        // which the cut file's 2.0 s confirms.
        drag(timeline, 4000, 0, 1100);
        drag(timeline, 4000, 4000, 3100);
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_end_time)).getText().toString());

        click(activity.findViewById(R.id.clip_btn));
        // Pressing cut stops playback before the work starts.
        assertFalse(player.isPlaying());
        Intent audition = nextStarted();
        assertNotNull(audition);
        File cut = new File(out, "tone@裁剪.mp3");
        assertEquals("com.elvafen.audioclip.ui.activity.AuditionActivity", audition.getComponent().getClassName());
        assertEquals(cut.getPath(), new File(audition.getStringExtra("chosePath")).getPath());
        assertEquals(2.0, TestAudio.seconds(cut), 0.1);
        assertTrue(TestMedia.listed(cut));
        // The single free use is spent, going from 1 to 0, and the screen finishes.
        assertEquals(0, LoginStateUtil.getFreeCount());
        assertTrue(activity.isFinishing());

        // A second cut with no free uses left shows the toast and opens VipActivity. The audition
        // intent was already taken, so the next queued intent is the membership screen.
        click(activity.findViewById(R.id.clip_btn));
        assertEquals("免费次数已使用完", ShadowToast.getTextOfLatestToast());
        assertEquals(VipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
