/*
 * Drives the merge and mix screen the way the audio picker opens it, on real tone files, and
 * checks the length and name of the file that ffmpeg writes. Each test builds the chosen-files
 * JSON and starts the screen through the app's router, then works the rows by touch events:
 * trimming a timeline, long-press dragging a row, tapping Next. Rx work on the I/O scheduler runs
 * on the calling thread, so the ffmpeg job has finished by the time the Next tap returns. The
 * free-use count and the login and VIP flags in shared preferences decide whether Next runs the
 * job or sends the user elsewhere.
 */
package com.elvafen.audioclip.ui;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestAudio;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.ui.activity.AuditionActivity;
import com.elvafen.audioclip.ui.activity.Login1Activity;
import com.elvafen.audioclip.ui.activity.MergeActivity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.viewmodel.AudioUpdateViewModel;
import com.google.gson.Gson;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merge and mix, opened the way the picker opens them, on real files made and measured with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class MergeTest {
    /**
     * Holds the source tone files for each test and is deleted after it; results go to the output
     * folder instead.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The Robolectric application whose shadow records every activity start, including starts made
     * through the router.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder where the app writes merge and mix results; next() checks that each result is placed
     * directly in it.
     */
    private File out;
    /**
     * Set only by open(); it stays null in tests that never open the screen, which is why tearDown
     * checks for null.
     */
    private ActivityController<MergeActivity> controller;

    @Before
    public void setUp() {
        // The trampoline scheduler runs I/O work right away on the thread that subscribes, so the
        // ffmpeg job started by Next ends before the click returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Prepares the output folder and keeps it, so results can be compared with it.
        out = TestStorage.output();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the trampoline does not carry over into other test
        // classes.
        RxJavaPlugins.reset();
        if (controller != null) {
            // Takes the screen through the rest of its lifecycle so it releases what it holds
            // before the next test.
            controller.pause().stop().destroy();
        }
    }

    /** The picker's Next: the chosen files as JSON under "chosePath", "isRemax" for a mix. */
    private RecyclerView open(boolean mix, File... files) {
        // The LinkedHashMap keeps the order of the arguments, so the rows appear in that order; it
        // is keyed by path, so passing one file twice gives one row and the child-count check
        // fails.
        Map<String, MusicInfo> chosen = new LinkedHashMap<>();
        for (File file : files) {
            MusicInfo info = new MusicInfo();
            info.setName(file.getName());
            info.setPath(file.getPath());
            chosen.put(file.getPath(), info);
        }
        if (mix) {
            // The mix flag is added only for a mix; a merge sends the JSON alone.
            ActivityUtil.start("/qihe/MergeActivity", "chosePath", new Gson().toJson(chosen), "isRemax", true);
        } else {
            ActivityUtil.start("/qihe/MergeActivity", "chosePath", new Gson().toJson(chosen));
        }
        // The router call records its intent on the application, and the screen is built from that
        // intent, so it reads the same extras the picker would send.
        controller = Robolectric.buildActivity(MergeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Runs the posted work that fills the list, so the rows exist before they are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view_merge);
        // The row count is checked here, so every later getChildAt index refers to a row that
        // exists.
        assertEquals(files.length, list.getChildCount());
        return list;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name_merge)).getText().toString();
    }

    private static MotionEvent event(long down, int action, float x, float y) {
        // The down time is shared by every event of one gesture, while the event time is the
        // current uptime.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Drags a handle of the row's timeline from one time to another (ms of a clip of the given length). */
    private static void trim(RecyclerView list, int row, int length, int from, int to) {
        View timeline = list.getChildAt(row).findViewById(R.id.audio_edit_view_merge);
        // The handles sit 8 dp in from each edge, so the usable track is the width minus two
        // handles.
        float knob = 8 * timeline.getResources().getDisplayMetrics().density;
        float width = timeline.getWidth() - 2 * knob;
        float y = timeline.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Time maps linearly onto the track: with a 1000 px track and a 3000 ms clip, 1000 ms lies
        // at knob + 333 px, and the gesture starts on the handle found there.
        timeline.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, knob + width * from / length, y));
        timeline.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, knob + width * to / length, y));
        timeline.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, knob + width * to / length, y));
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the first row's name and drags the row below the second. */
    private void dragFirstRowDown(RecyclerView list) {
        // The drag starts from the middle of the first row's name, converted into the list's
        // coordinates because the touch events go to the list.
        View name = list.getChildAt(0).findViewById(R.id.tv_name_merge);
        Rect rect = new Rect();
        name.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(name, rect);
        float x = rect.centerX();
        float y = rect.centerY();
        // The distance between the two rows' bottoms plus 10 px carries the held row just past the
        // second row, so the two rows swap.
        float dy = list.getChildAt(1).getBottom() - list.getChildAt(0).getBottom() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y));
        // Waiting past the long-press timeout, with 100 ms to spare, lets the long press fire and
        // start the drag.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // No idling while the row is held: past the list's edge the helper keeps scrolling.
        for (int step = 1; step <= 4; step++) {
            // Four moves of a quarter each rather than a single jump, so the drag helper sees the
            // row crossing its neighbour.
            list.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x, y + dy * step / 4));
        }
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y + dy));
        ShadowLooper.idleMainLooper();
    }

    /** Taps Next a second after any earlier tap (quicker taps are dropped as double taps). */
    private void clickNext() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(controller.get().findViewById(R.id.tv_next_merge).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Next: the job runs (ffmpeg), then the audition screen opens on the result. */
    private File next() {
        // The second of idle time in clickNext keeps this tap from being dropped as a double tap.
        clickNext();
        Intent audition = shadowOf(app).getNextStartedActivity();
        assertEquals(AuditionActivity.class.getName(), audition.getComponent().getClassName());
        // The result is handed over as a path under the same key the picker uses, together with a
        // true type flag.
        assertTrue(audition.getBooleanExtra("choseType", false));
        File result = new File(audition.getStringExtra("chosePath"));
        assertEquals(out, result.getParentFile());
        return result;
    }

    @Test
    public void mergeJoinsTheKeptRangesInTheNewOrder() throws Exception {
        // A 3 s tone and a 2 s tone, measured afterwards because an encoded length can differ
        // slightly from what was asked.
        File first = TestAudio.tone(temp.getRoot(), "first.mp3", 440, 3);
        File second = TestAudio.tone(temp.getRoot(), "second.mp3", 880, 2);
        int firstMs = (int) Math.round(TestAudio.seconds(first) * 1000);
        int secondMs = (int) Math.round(TestAudio.seconds(second) * 1000);
        RecyclerView list = open(false, first, second);

        // Drags the first clip's start handle from 0 to 1000 ms; with a 3000 ms file it keeps 1000
        // to 3000 ms, which is 2 s.
        trim(list, 0, firstMs, 0, 1000);
        dragFirstRowDown(list);
        // The order is checked by the names shown, since the drag has to swap the rows for the
        // next trim to land on the second file.
        assertEquals("second.mp3", name(list, 0));
        assertEquals("first.mp3", name(list, 1));
        // Now the second file sits in row 0; its end handle moves from the end back to 1500 ms,
        // keeping 0 to 1500 ms.
        trim(list, 0, secondMs, secondMs, 1500);

        File merged = next();
        // The expected name takes the first three letters of each name in the new list order,
        // joined by an ampersand, before the merge suffix.
        assertEquals("sec&fir@合并.mp3", merged.getName());
        // The kept ranges add up: (3000 - 1000 + 1500) / 1000 = 3.5 s, within 0.1 s.
        assertEquals((firstMs - 1000 + 1500) / 1000.0, TestAudio.seconds(merged), 0.1);
        // The job is also expected to leave no free uses.
        assertEquals(0, LoginStateUtil.getFreeCount());
    }

    @Test
    public void withNoFreeUseLeftOnlyAMemberMerges() throws Exception {
        File first = TestAudio.tone(temp.getRoot(), "first.mp3", 440, 1);
        File second = TestAudio.tone(temp.getRoot(), "second.mp3", 880, 1);
        // With no free uses left, Next must not run the job unless the user is a member.
        LoginStateUtil.setFreeCount(0);
        open(false, first, second);

        clickNext();
        // Not logged in: the first tap leads to the login screen.
        assertEquals(Login1Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        clickNext();
        // Logged in but not a member: a toast and the membership screen, and the output folder
        // stays empty.
        assertEquals("免费次数已使用完", ShadowToast.getTextOfLatestToast());
        assertEquals(VipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, out.list().length);

        // As a member the job runs even with the count at zero, and the count stays at zero.
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        assertTrue(next().exists());
        assertEquals(0, LoginStateUtil.getFreeCount());
    }

    @Test
    public void mixLastsAsLongAsTheLongest() throws Exception {
        File longer = TestAudio.tone(temp.getRoot(), "longer.mp3", 440, 3);
        File shorter = TestAudio.tone(temp.getRoot(), "shorter.mp3", 660, 1);
        open(true, longer, shorter);

        File mixed = next();
        // A mix uses the same three-letter naming as a merge but a different suffix.
        assertEquals("lon&sho@混音.mp3", mixed.getName());
        // The mix lasts as long as the longer 3 s input, within 0.1 s, not the sum of the two.
        assertEquals(TestAudio.seconds(longer), TestAudio.seconds(mixed), 0.1);
    }

    /** A list text that is empty (its default) or no JSON gives no items, not a crash. */
    @Test
    public void aListTextThatIsNoJsonGivesNoItems() {
        AudioUpdateViewModel model = new AudioUpdateViewModel(app);
        // The first call runs on the default list text, so an empty text is covered as well.
        model.initItems();
        // A plain file name is not JSON, so parsing it must give no items rather than throwing.
        model.musicListJson.set("song.mp3");
        model.initItems();
        assertEquals(0, model.items.size());
    }
}
