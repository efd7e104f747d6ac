/*
 * Drives the app's video screens under Robolectric on real media files made with the ffmpeg
 * command line, and checks what they write with ffprobe. VideoStore answers the media-store
 * queries that fill the video lists, from the static list each test fills. setUp runs RxJava io
 * work on the calling thread and clears shared state. Every screen is started through start(),
 * which records its controller so tearDown can destroy it. click, list, pick and drag act as the
 * user, and nextStarted reads started-activity intents oldest first, so each test consumes them in
 * the order the screens launch them.
 */
package com.elvafen.audioclip.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestAudio;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.dialog.MemberSubscriptionDialog;
import com.elvafen.audioclip.ui.activity.AllVideoActivity;
import com.elvafen.audioclip.ui.activity.BatchExtractionActivity;
import com.elvafen.audioclip.ui.activity.ExtractAudioActivity;
import com.elvafen.audioclip.ui.activity.Login1Activity;
import com.elvafen.audioclip.ui.activity.VideoClip;
import com.elvafen.audioclip.ui.activity.VideoListActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.PathUtils;
import com.elvafen.audioclip.view.AudioEditView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elvafen.audioclip.ui.ScreenTest.find;

/** Audio out of videos (one, a batch, the video list) and cutting a video, on videos made with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class VideoAudioTest {
    /**
     * Class name compared with the component of started intents to show that an extraction ended
     * on the audition screen.
     */
    private static final String AUDITION = "com.elvafen.audioclip.ui.activity.AuditionActivity";

    /**
     * Holds the generated videos; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Robolectric's application; its shadow records started activities and sent broadcasts, which
     * the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Output directory from TestStorage.output(), fetched anew in setUp; some tests delete it (it
     * must be empty then) so the screen under test has to create it again.
     */
    private File out;
    /**
     * Every activity started through start(), destroyed in order by tearDown; a test that destroys
     * one itself removes it first so it is not destroyed twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();


    /** The device's media library of videos: the rows the test registers, newest first. */
    public static class VideoStore extends TestMedia.Provider {
        /**
         * Static so the provider instance Robolectric creates and the tests share it; setUp clears
         * it because statics outlive a test. Rows come out in list order.
         */
        static final List<File> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has exactly the requested columns, so the app finds its columns whatever
            // projection it asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the video collection gets rows; any other URI gets an empty cursor with the
            // requested columns.
            if (!uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                return cursor;
            }
            for (File video : videos) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Video.VideoColumns.DATA:
                            row[i] = video.getPath();
                            break;
                        case MediaStore.Video.VideoColumns.DISPLAY_NAME:
                            row[i] = video.getName();
                            break;
                        case MediaStore.Video.VideoColumns.TITLE:
                            // Name up to its last dot, e.g. "clip.mp4" gives "clip"; a registered
                            // name needs a dot, since lastIndexOf returns -1 without one and
                            // substring(0, -1) throws.
                            row[i] = video.getName().substring(0, video.getName().lastIndexOf('.'));
                            break;
                        case MediaStore.Video.VideoColumns.SIZE:
                            row[i] = video.length();
                            break;
                        default:
                            // Any other requested column, whichever it is, gets the modification
                            // time in seconds, e.g. 5000 ms gives 5.
                            row[i] = video.lastModified() / 1000;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        // Work on Schedulers.io() now runs synchronously on the calling thread, so most
        // extractions finish inside click(); work on other threads still runs apart, which the
        // polling loops below wait for.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        TestMedia.Scanner.scanned.clear();
        VideoStore.videos.clear();
        // Queries for the media-store authority now reach VideoStore.
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        out = TestStorage.output();
    }

    @After
    public void tearDown() {
        // Puts RxJava's default schedulers back for later tests.
        RxJavaPlugins.reset();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void oneVideoListsFiltersPassesTheGateAndExtracts() throws Exception {
        File clip = video("clip.mp4", 2);
        VideoStore.videos.add(clip);
        // The second file is not made by ffmpeg; the list below must show only one row, so the
        // screen leaves it out.
        VideoStore.videos.add(TestStorage.file(temp.getRoot(), "phone.3gp", System.currentTimeMillis()));
        ActivityUtil.start("/shimu/AllVideoActivity");
        AllVideoActivity activity = start(AllVideoActivity.class, nextStarted());

        // list() lays the view out, since a RecyclerView has no child rows before layout.
        RecyclerView list = list(activity, R.id.recycler_view_audio);
        assertEquals(1, list.getChildCount());
        click(activity.findViewById(R.id.layout_top_search));
        EditText search = activity.findViewById(R.id.et_input_name);
        // "zz" matches no name, while "cli" matches clip.mp4.
        search.setText("zz");
        assertEquals(0, list(activity, R.id.recycler_view_audio).getChildCount());
        search.setText("cli");
        list = list(activity, R.id.recycler_view_audio);
        assertEquals(1, list.getChildCount());
        View next = activity.findViewById(R.id.tv_next_step);
        assertFalse(next.isEnabled());
        click(list.getChildAt(0));
        assertTrue(next.isEnabled());

        // With no free uses left, the subscription dialog shows and nothing is written.
        LoginStateUtil.setFreeCount(0);
        click(next);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberSubscriptionDialog);
        assertEquals(0, out.list().length);

        // One free use: choose AAC in the format dialog, then confirm.
        LoginStateUtil.setFreeCount(1);
        click(next);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_aac));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Output name: the video's base name, "@提取." and the chosen extension.
        File audio = new File(out, "clip@提取.aac");
        assertEquals("aac,audio", probe(audio, "stream=codec_name,codec_type"));
        // The free use is consumed, 1 to 0.
        assertEquals(0, LoginStateUtil.getFreeCount());
        assertTrue(TestMedia.Scanner.scanned.contains(audio.getPath()));
        Intent audition = nextStarted();
        assertEquals(AUDITION, audition.getComponent().getClassName());
        assertEquals(audio.getPath(), audition.getStringExtra("chosePath"));

        // Once the source is gone, a further attempt must end in a toast instead of output.
        assertTrue(clip.delete());
        LoginStateUtil.setFreeCount(1);
        click(next);
        assertEquals("文件不存在或已损坏!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFormatHoldsItsOwnCodecForTheVideosLength() throws Exception {
        VideoStore.videos.add(video("clip.mp4", 2));
        // Logged in with VIP, so each loop round extracts without using free uses.
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        ActivityUtil.start("/shimu/AllVideoActivity");
        AllVideoActivity activity = start(AllVideoActivity.class, nextStarted());
        click(list(activity, R.id.recycler_view_audio).getChildAt(0));

        // Each extension with the codec ffprobe must report; layouts lists the matching dialog
        // rows in the same order.
        String[][] formats = {{"wav", "pcm_s16le"}, {"flac", "flac"}, {"wma", "wmav2"}, {"m4a", "aac"}};
        int[] layouts = {R.id.layout_wav, R.id.layout_flac, R.id.layout_wma, R.id.layout_m4a};
        for (int i = 0; i < formats.length; i++) {
            click(activity.findViewById(R.id.tv_next_step));
            click(ShadowDialog.getLatestDialog().findViewById(layouts[i]));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
            File audio = new File(out, "clip@提取." + formats[i][0]);
            assertEquals(formats[i][1] + ",audio", probe(audio, "stream=codec_name,codec_type"));
            // The audio must last as long as the 2 s video, within 0.15 s.
            assertEquals(2.0, Double.parseDouble(probe(audio, "format=duration")), 0.15);
            // Consumes this round's audition intent so the next round reads its own.
            assertEquals(AUDITION, nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void chosenFadesAreAppliedToTheExtractedAudio() throws Exception {
        File source = video("fade.mp4", 4);
        // Robolectric's retriever returns only registered metadata, so the 4000 ms length is given
        // here.
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        ExtractAudioActivity extractor = extractor(source);
        // Option 2 in each of the two fade rows.
        pick(extractor, "淡入", 2);
        pick(extractor, "淡出", 2);
        click(find(extractor.getWindow().getDecorView(), "开始提取"));

        // This screen names output after the video alone, with no suffix.
        File audio = new File(out, "fade.mp3");
        // The window 1.9 s to 2.1 s lies in the middle of the 4 s clip; the first 0.2 s and the
        // 0.2 s from 3.7 s must each measure more than 10 below it.
        double middle = TestAudio.measure(audio, "-ss", "1.9", "-t", "0.2")[1];
        assertTrue(TestAudio.measure(audio, "-t", "0.2")[1] < middle - 10);
        assertTrue(TestAudio.measure(audio, "-ss", "3.7", "-t", "0.2")[1] < middle - 10);
    }

    @Test
    public void batchExtractsEachChosenVideoInTheChosenSettings() throws Exception {
        File first = video("first.mp4", 1);
        File second = video("second.mp4", 1);
        VideoStore.videos.add(first);
        VideoStore.videos.add(second);
        // Nine more rows make eleven, one over the cap the picker enforces.
        for (int i = 0; i < 9; i++) {
            VideoStore.videos.add(TestStorage.file(temp.getRoot(), "other" + i + ".mp4", System.currentTimeMillis()));
        }
        BatchExtractionActivity picker = start(BatchExtractionActivity.class, new Intent(app, BatchExtractionActivity.class));
        TextView extract = picker.findViewById(R.id.batch_extraction_tv);
        assertFalse(extract.isEnabled());
        RecyclerView shown = picker.findViewById(R.id.batch_extraction_rv);
        // The adapter is set off the main thread, so this polls up to 250 × 20 ms = 5 s.
        for (int i = 0; i < 250 && shown.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // Tapping eleven rows: the eleventh is refused with a toast and the counter stays at
        // 10/10.
        for (int i = 0; i < 11; i++) {
            click(list(picker, R.id.batch_extraction_rv).getChildAt(i));
        }
        assertEquals("最多添加10个", ShadowToast.getTextOfLatestToast());
        assertEquals("提取音频（10/10）", extract.getText().toString());
        // Untapping rows 2 to 9 leaves rows 0 and 1, the two real videos; row 10 was never
        // selected.
        for (int i = 2; i < 10; i++) {
            click(list(picker, R.id.batch_extraction_rv).getChildAt(i));
        }
        assertEquals("提取音频（2/10）", extract.getText().toString());
        click(extract);
        Intent batch = nextStarted();
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), batch.getSerializableExtra("list"));

        ExtractAudioActivity extractor = start(ExtractAudioActivity.class, batch);
        // Option 4 gives AC3, option 1 a 44100 Hz sample rate, option 3 a 128000 bit/s bit rate,
        // as the probe below checks.
        pick(extractor, "格式", 4);
        pick(extractor, "采样率", 1);
        pick(extractor, "比特率", 3);
        click(find(extractor.getWindow().getDecorView(), "开始提取"));
        // Not logged in, so starting leads to the login screen.
        assertEquals(Login1Activity.class.getName(), nextStarted().getComponent().getClassName());

        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        // Deletion succeeds only if the first attempt wrote nothing.
        assertTrue(out.delete());
        // Runs main-looper tasks due within the next second before the retry.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(find(extractor.getWindow().getDecorView(), "开始提取"));
        // The batch runs off the main thread; polls up to 300 × 20 ms = 6 s for the screen to
        // finish.
        for (int i = 0; i < 300 && !extractor.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(extractor.isFinishing());
        // Finishing the batch also closes the picker that launched it.
        assertTrue(picker.isFinishing());
        for (File video : Arrays.asList(first, second)) {
            // first.mp4 gives first.ac3; the batch adds no suffix.
            String name = video.getName().replace(".mp4", ".ac3");
            assertEquals("ac3,44100,128000", probe(new File(out, name), "stream=codec_name,sample_rate,bit_rate"));
        }

        // A new extraction screen must show the settings chosen in the batch.
        ExtractAudioActivity single = extractor(first);
        View settings = single.getWindow().getDecorView();
        assertTrue(find(settings, "AC3") != null && find(settings, "44100") != null && find(settings, "128") != null);
        click(find(settings, "开始提取"));
        // first.ac3 already exists, so the new file gets the number 1 before its extension.
        File again = new File(out, "first1.ac3");
        assertTrue(again.exists());
        Intent audition = nextStarted();
        assertEquals(AUDITION, audition.getComponent().getClassName());
        assertEquals(again.getPath(), audition.getStringExtra("chosePath"));
        assertTrue(audition.getBooleanExtra("choseType", false));
    }

    @Test
    public void videoListTapWritesTheAudioTrackToItsFile() throws Exception {
        File clip = video("clip.mp4", 1);
        VideoStore.videos.add(clip);
        // The screen must create the deleted output directory itself.
        assertTrue(out.delete());
        ActivityUtil.start("/shimu/VideoListActivity");
        VideoListActivity activity = start(VideoListActivity.class, nextStarted());

        TextView extract = (TextView) find(activity.getWindow().getDecorView(), "提取音频");
        assertFalse(extract.isEnabled());
        // id 0 takes the screen's first RecyclerView.
        click(list(activity, 0).getChildAt(0));
        assertTrue(extract.isEnabled());
        click(extract);

        // This screen writes to this fixed name whatever the video is called.
        File audio = new File(out, "lp提取的音频.aac");
        assertEquals("aac,audio", probe(audio, "stream=codec_name,codec_type"));
        Intent audition = nextStarted();
        assertEquals(AUDITION, audition.getComponent().getClassName());
        assertEquals(audio.getPath(), audition.getStringExtra("chosePath"));
    }

    @Test
    public void cutVideoWritesTheHandlesRangeNextToTheSource() throws Exception {
        File source = video("walk.mp4", 4);
        // The length and frame size the screen reads from the retriever, matching the generated 4
        // s, 160×120 video.
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        VideoClip activity = start(VideoClip.class, new Intent(app, VideoClip.class).putExtra("path", source.getPath()));

        AudioEditView timeline = activity.findViewById(R.id.audio_edit_view);
        // Moves the start handle from 0 to 1.2 s and the end handle from 4 s to 3.2 s, a range of
        // 3.2 − 1.2 = 2.0 s; the labels show whole seconds, 00:01 and 00:03.
        drag(timeline, 0, 1200);
        drag(timeline, 4000, 3200);
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_end_time)).getText().toString());
        click(activity.findViewById(R.id.btn0));

        File cut = new File(temp.getRoot(), "walk@裁剪.mp4");
        assertEquals(2.0, Double.parseDouble(probe(cut, "format=duration")), 0.15);
        // Two files are scanned, the lvjing one first, then the cut, both in the source's folder.
        assertEquals(Arrays.asList(new File(temp.getRoot(), "walk@lvjing.mp4").getPath(), cut.getPath()), TestMedia.Scanner.scanned);
    }

    @Test
    public void aVideoNamedWithoutAnExtensionExtractsUnderItsWholeName() throws Exception {
        // The folder name has a dot but the file name none, so the output takes the whole name
        // "clip".
        File source = new File(temp.newFolder("takes.1"), "clip");
        assertTrue(video("clip.mp4", 1).renameTo(source));
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        ExtractAudioActivity extractor = extractor(source);
        click(find(extractor.getWindow().getDecorView(), "开始提取"));
        assertEquals("mp3,audio", probe(new File(out, "clip.mp3"), "stream=codec_name,codec_type"));
    }

    @Test
    public void batchKeepsSameNamedVideosApartAndScansOnlyWhatItWrote() throws Exception {
        // Same name in two folders, 1 s and 2 s long, so the outputs can be told apart by
        // duration.
        File first = new File(temp.newFolder("a"), "clip.mp4");
        File second = new File(temp.newFolder("b"), "clip.mp4");
        assertTrue(video("one.mp4", 1).renameTo(first));
        assertTrue(video("two.mp4", 2).renameTo(second));
        // A file that is not a real video, placed between the two in the batch.
        File broken = TestStorage.file(temp.getRoot(), "broken.mp4", System.currentTimeMillis());
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        ExtractAudioActivity extractor = extractor(first, broken, second);
        click(find(extractor.getWindow().getDecorView(), "开始提取"));
        // Polls up to 500 × 20 ms = 10 s for the batch to finish.
        for (int i = 0; i < 500 && !extractor.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // The first clip.mp4 gives clip.mp3; the second finds that name taken and gets clip1.mp3.
        File[] written = {new File(out, "clip.mp3"), new File(out, "clip1.mp3")};
        assertEquals(1.0, Double.parseDouble(probe(written[0], "format=duration")), 0.15);
        assertEquals(2.0, Double.parseDouble(probe(written[1], "format=duration")), 0.15);
        List<String> scanned = new ArrayList<>();
        // Only the two written files may be announced to the media scanner, in order; the broken
        // file gets no broadcast.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                scanned.add(sent.getData().getPath());
            }
        }
        assertEquals(Arrays.asList(written[0].getPath(), written[1].getPath()), scanned);
        // The failure for the broken file is reported by a toast naming its path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(broken.getPath()));
    }

    @Test
    public void leavingABatchStopsTheVideosStillToCome() throws Exception {
        // The first video is 4 s so its extraction is still running when the screen is destroyed.
        File first = video("first.mp4", 4);
        File second = video("second.mp4", 1);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        ExtractAudioActivity extractor = extractor(first, second);
        click(find(extractor.getWindow().getDecorView(), "开始提取"));
        // Destroys the extraction screen right after starting and drops its controller so tearDown
        // skips it.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();

        File never = new File(out, "second.mp3");
        // Waits up to 150 × 20 ms = 3 s; the second output must never appear.
        for (int i = 0; i < 150 && !never.exists(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(never.exists());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Screens given a "path" extra or a "list" get player info for their first video; only
        // that one path is registered.
        if (intent.getStringExtra("path") != null || intent.hasExtra("list")) {
            String path = intent.hasExtra("list") ? ((List<?>) intent.getSerializableExtra("list")).get(0).toString()
                    : intent.getStringExtra("path");
            // MediaInfo(1000, 0) registers a 1000 ms duration and no preparation delay, keyed by
            // PathUtils.toUrl(path).
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PathUtils.toUrl(path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Runs work the screen posted while starting.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The extraction screen on the given videos, as the video list hands them on. */
    private ExtractAudioActivity extractor(File... videos) {
        // The extra is put as an ArrayList, a Serializable list, the form start() and the screens
        // read back under "list".
        List<String> paths = new ArrayList<>();
        for (File video : videos) {
            paths.add(video.getPath());
        }
        return start(ExtractAudioActivity.class, new Intent(app, ExtractAudioActivity.class).putExtra("list", new ArrayList<>(paths)));
    }

    private Intent nextStarted() {
        // Returns the oldest started intent not yet read, removing it, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so tapping a view that
        // ignores taps fails here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The list laid out on a phone screen; id 0 takes the screen's first list. */
    private static RecyclerView list(Activity activity, int id) {
        // Measuring 1080 × 5000 exactly gives room for rows down to the eleventh the batch test
        // taps.
        RecyclerView list = id == 0 ? (RecyclerView) find(activity.getWindow().getDecorView(), RecyclerView.class)
                : (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Taps the setting row with the label and picks the option at the index. */
    private static void pick(Activity activity, String label, int index) {
        // The label's parent is the tappable setting row.
        click((View) find(activity.getWindow().getDecorView(), label).getParent());
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses the option at the index; the dialog must have closed afterwards.
        shadowOf(options).clickOnItem(index);
        ShadowLooper.idleMainLooper();
        assertFalse(options.isShowing());
    }

    /** The user drags the timeline from one time to another (ms of a 4 s video). */
    private static void drag(AudioEditView timeline, int fromMs, int toMs) {
        // The handles keep 8 dp of knob inside the padding on each side, so times map onto the
        // track between them.
        float knob = 8 * timeline.getResources().getDisplayMetrics().density;
        float left = timeline.getPaddingLeft() + knob;
        float width = timeline.getWidth() - timeline.getPaddingRight() - knob - left;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Example: width 1000, no padding, density 1: left 8, track 984, 1200 ms at 8 + 984 × 1200
        // / 4000 = 303.2. The move and the up both land on the target time.
        float[] xs = {left + width * fromMs / 4000, left + width * toMs / 4000, left + width * toMs / 4000};
        for (int i = 0; i < actions.length; i++) {
            // Each event is at half the view's height.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], xs[i], timeline.getHeight() / 2f, 0);
            timeline.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A video with a picture (a key frame each frame) and a tone, the given seconds long. */
    private File video(String name, int seconds) throws Exception {
        File file = new File(temp.getRoot(), name);
        // testsrc gives a 160×120 picture at 10 frames per second, sine a tone; -shortest ends at
        // the shorter input, -g 1 sets the key frames and -y overwrites an existing file.
        List<String> command = Arrays.asList("ffmpeg", "-y", "-v", "error",
                "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-g", "1", file.getPath());
        // ffmpeg's messages go to the test's output; any exit code but 0 fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file;
    }

    /** ffprobe's values of the entries, joined by ",". */
    private static String probe(File file, String entries) throws Exception {
        // A missing file fails with its path as the message.
        assertTrue(file.getPath(), file.exists());
        // csv=p=0 prints the values without the section name; error output is merged so it shows
        // in the assertion messages.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each output line is trimmed and lines are joined by ",", one line per probed
                // stream or section.
                text.append(text.length() > 0 ? "," : "").append(line.trim());
            }
        }
        // The output is read to its end before waiting, and the exit code is checked with the
        // output as the message.
        assertEquals(text.toString(), 0, process.waitFor());
        return text.toString();
    }

    @Test
    public void aFilterDropsTheChosenVideo() throws Exception {
        VideoStore.videos.add(video("clip.mp4", 1));
        VideoStore.videos.add(video("take.mp4", 1));
        ActivityUtil.start("/shimu/AllVideoActivity");
        AllVideoActivity activity = start(AllVideoActivity.class, nextStarted());
        // Row 1 is take.mp4, which the "cli" filter then hides.
        click(list(activity, R.id.recycler_view_audio).getChildAt(1));
        click(activity.findViewById(R.id.layout_top_search));
        ((EditText) activity.findViewById(R.id.et_input_name)).setText("cli");
        View next = activity.findViewById(R.id.tv_next_step);
        // Hiding the chosen video clears the choice, so the button is disabled.
        assertFalse(next.isEnabled());
        // Called directly, without click()'s assertion on its result; what counts is that no
        // dialog shows.
        next.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
