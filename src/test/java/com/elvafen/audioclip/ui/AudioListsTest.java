/*
 * Runs the works, search, collection and list screens under Robolectric against real files. The
 * audio is a 2 s ffmpeg tone copied into the output, Music and favourites folders, and MediaStore
 * queries read an in-memory TestMedia store. Media scans go to the TestMedia.Scanner shadow. setUp
 * moves RxJava's io work onto the calling thread and empties the three folders, so each test sees
 * only the files it makes. tearDown removes that hook and destroys the screen started last. Rows
 * are read from RecyclerViews laid out at a fixed size, and started screens are read from the
 * application's queue of started activities.
 */
package com.elvafen.audioclip.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.ui.activity.AudioLiatActivity;
import com.elvafen.audioclip.ui.activity.AudioSearchActivity;
import com.elvafen.audioclip.ui.activity.AudioSearchActivity2;
import com.elvafen.audioclip.ui.activity.AuditionActivity;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.MyAudioActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.FileUtils;
import com.xinqidian.adcommon.util.LoginStateUtil;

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
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elvafen.audioclip.ui.ScreenTest.find;

/** The works screen, the audio search, the audio collection and the audio list, on audio made with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class AudioListsTest {
    /**
     * A new folder for each test, deleted by JUnit afterwards; it holds the one generated tone
     * that audio() copies.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's output audio folder, emptied by TestStorage.output before each test.
     */
    private File out;
    /**
     * The Music folder three parents up from out; the search screens find its files through the
     * media store.
     */
    private File music;
    /**
     * The favourites folder that the favourite button, the collection and the "收藏" list use.
     */
    private File favorites;
    /**
     * Only the screen started last through start() is kept, and only that one is destroyed in
     * tearDown.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io-scheduled work at once on the subscribing thread, so background loads
        // finish inside setup or the click instead of on a pool thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // output() points the device storage at the root first, so every folder below is built on
        // that root.
        out = TestStorage.output();
        TestMedia.install();
        // The folder is derived from out's path, three parents up.
        music = new File(out.getParentFile().getParentFile().getParentFile(), "Music");
        music.mkdirs();
        // mkdirs just above ensures the folder exists, so listFiles does not return null here.
        for (File file : music.listFiles()) {
            file.delete();
        }
        favorites = new File(FileUtils.favoriteDir);
        favorites.mkdirs();
        for (File file : favorites.listFiles()) {
            file.delete();
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A 2 s tone made with ffmpeg, copied to the folder under the name with the given time. */
    private File audio(File dir, String name, long modified) throws Exception {
        // The temporary folder is new for each test, so the exists check only saves extra ffmpeg
        // runs within one test.
        File tone = new File(temp.getRoot(), "tone.mp3");
        if (!tone.exists()) {
            // inheritIO sends ffmpeg's errors to the test console, and any non-zero exit code
            // fails the test.
            assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi",
                    "-i", "sine=frequency=440:duration=2", tone.getPath()).inheritIO().start().waitFor());
        }
        File file = new File(dir, name);
        // Files.copy without options throws when the target already exists, so each name can be
        // used once per folder in a test.
        Files.copy(tone.toPath(), file.toPath());
        // The time drives the month filter on the works screen and the newest-first order in the
        // lists.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Idles after setup so that posted work has run before the views are read; the new controller
     * replaces the one kept before.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        idle();
        return started.get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the screen's own thread has done its part. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about 5 s, and idles the main looper each round so
        // results posted from the screen's thread are delivered; the final assert fails the test
        // on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so the assert catches
        // clicks on inert views.
        assertTrue(view.performClick());
        idle();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Measuring with 0 (UNSPECIFIED) and then laying out at 1080x1920 makes the RecyclerView
        // bind its rows, so getChildCount counts the rows laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        // The newest dialog is taken to be the one just opened; the isShowing check catches one
        // that was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private static void confirm() {
        // button1 is the positive button of an AlertDialog.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    private Intent nextStarted() {
        // Each call removes one intent from the application's queue of started activities, so the
        // calls must match the starts in order.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void search(Activity activity, String text) {
        EditText edit = activity.findViewById(R.id.search_et);
        edit.setText(text);
        // The Done action is what starts the search in these screens; setting the text alone does
        // not search.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Renames through the more sheet's rename dialog. */
    private static void rename(RecyclerView list, int row, String name) {
        // Four steps: the more sheet, its rename item, the name field and confirm; the dialog is
        // looked up again at each step because the rename dialog becomes the newest one.
        click(list.getChildAt(row).findViewById(R.id.tv_more));
        click(dialogView(R.id.audio_rename));
        ((EditText) dialogView(R.id.et_input_name)).setText(name);
        click(dialogView(R.id.tv_confirm));
    }

    @Test
    public void worksScreenListsTheMonthAndActsOnItems() throws Exception {
        // Two files are stamped now and one a year back, and the screen counts only the chosen
        // month, so it shows 2.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        File a = audio(out, "a.mp3", System.currentTimeMillis());
        audio(out, "b.mp3", System.currentTimeMillis());
        audio(out, "old.mp3", lastYear.getTimeInMillis());
        // Opened by route string; nextStarted then returns the intent built from that route, and
        // that intent starts the screen.
        ActivityUtil.start("/shimu/MyAudioActivity");
        MyAudioActivity activity = start(MyAudioActivity.class, nextStarted());
        assertEquals("剪辑了2首音频", text(activity.getWindow().getDecorView(), R.id.tv_work_num));
        assertEquals(2, list(activity, R.id.recycler_view_audio).getChildCount());

        click(activity.findViewById(R.id.tv_cur_month));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(lastYear.get(Calendar.YEAR));
        // Choosing last year shows the same month a year back, which holds only old.mp3.
        click(find(picker.getWindow().getDecorView(), "确定"));
        assertEquals("剪辑了1首音频", text(activity.getWindow().getDecorView(), R.id.tv_work_num));
        click(activity.findViewById(R.id.tv_cur_month));
        picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(Calendar.getInstance().get(Calendar.YEAR));
        // Switching back to the current year brings back the two current files for the row actions
        // that follow.
        click(find(picker.getWindow().getDecorView(), "确定"));

        RecyclerView list = list(activity, R.id.recycler_view_audio);
        // The two files share a time, so their row order is not fixed and a.mp3's row is found by
        // name.
        int rowA = text(list.getChildAt(0), R.id.tv_name).equals("a.mp3") ? 0 : 1;
        click(list.getChildAt(rowA));
        Intent audition = nextStarted();
        assertEquals(AuditionActivity.class.getName(), audition.getComponent().getClassName());
        assertEquals(a.getPath(), audition.getStringExtra("chosePath"));

        // The edit sheet's transform item opens LocalAudioActivity; only containment of the name
        // is checked on its path extra.
        click(list.getChildAt(rowA).findViewById(R.id.tv_edit));
        click(dialogView(R.id.layout_transform));
        Intent edit = nextStarted();
        assertEquals(LocalAudioActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("chosePath").contains("a.mp3"));

        click(list.getChildAt(rowA).findViewById(R.id.tv_more));
        // After confirming, the file is gone from disk and the count drops to 1.
        click(dialogView(R.id.layout_delete));
        confirm();
        assertFalse(a.exists());
        assertEquals("剪辑了1首音频", text(activity.getWindow().getDecorView(), R.id.tv_work_num));
    }

    /**
     * Lists two Music files in the media store, searches under the 全部 type, and waits until the
     * dialog shown while loading is dismissed.
     */
    private AudioSearchActivity searchScreen() throws Exception {
        TestMedia.add(audio(music, "a.mp3", 1000000));
        TestMedia.add(audio(music, "song.mp3", 2000000));
        AudioSearchActivity activity = start(AudioSearchActivity.class,
                new Intent(app, AudioSearchActivity.class).putExtra("type", "全部"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void audioSearchFiltersKeepsHistoryAndOpensTheAudition() throws Exception {
        AudioSearchActivity activity = searchScreen();
        // An empty query lists every file and is not saved to history; a non-empty one filters by
        // name and becomes the history string.
        search(activity, "");
        assertEquals(2, list(activity, R.id.search_rv).getChildCount());
        assertEquals("", LoginStateUtil.getSearchHistory());
        search(activity, "song");
        assertEquals(1, list(activity, R.id.search_rv).getChildCount());
        assertEquals("song", LoginStateUtil.getSearchHistory());

        // Clearing the field shows the history panel, and clicking its first entry runs that
        // search again.
        click(activity.findViewById(R.id.eliminate_edit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_record_ll).getVisibility());
        click(list(activity, R.id.search_record_rv).getChildAt(0));
        RecyclerView results = list(activity, R.id.search_rv);
        assertEquals(1, results.getChildCount());
        assertEquals("song.mp3", text(results.getChildAt(0), R.id.tv_name));

        click(results.getChildAt(0));
        Intent audition = nextStarted();
        assertEquals(AuditionActivity.class.getName(), audition.getComponent().getClassName());
        assertEquals(new File(music, "song.mp3").getPath(), audition.getStringExtra("chosePath"));

        click(activity.findViewById(R.id.eliminate_edit));
        // Deleting history empties both the panel and the stored history string.
        click(activity.findViewById(R.id.search_record_delete));
        assertEquals(0, list(activity, R.id.search_record_rv).getChildCount());
        assertEquals("", LoginStateUtil.getSearchHistory());
    }

    @Test
    public void audioSearchFavouritesRenamesSharesAndDeletes() throws Exception {
        AudioSearchActivity activity = searchScreen();
        search(activity, "song");
        RecyclerView list = list(activity, R.id.search_rv);
        // The favourite button toggles: the first click adds song.mp3 to favourites, the second
        // removes it.
        click(list.getChildAt(0).findViewById(R.id.tv_favorite));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(favorites, "song.mp3").exists());
        click(list.getChildAt(0).findViewById(R.id.tv_favorite));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(favorites, "song.mp3").exists());

        // Rename checks run in this order: empty name, unchanged name, a name taken by a.mp3, then
        // success; the extension is kept, so tune becomes tune.mp3.
        rename(list, 0, "");
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
        rename(list, 0, "song");
        assertEquals("文件名没有改变", ShadowToast.getTextOfLatestToast());
        rename(list, 0, "a");
        assertEquals("该文件名已存在", ShadowToast.getTextOfLatestToast());
        rename(list, 0, "tune");
        assertEquals("更名成功", ShadowToast.getTextOfLatestToast());
        File tune = new File(music, "tune.mp3");
        assertTrue(tune.exists());
        assertFalse(new File(music, "song.mp3").exists());
        assertEquals("tune.mp3", text(list(activity, R.id.search_rv).getChildAt(0), R.id.tv_name));

        click(list(activity, R.id.search_rv).getChildAt(0).findViewById(R.id.tv_more));
        click(dialogView(R.id.audio_share));
        Intent share = nextStarted();
        // A single share wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(list(activity, R.id.search_rv).getChildAt(0).findViewById(R.id.tv_more));
        click(dialogView(R.id.audio_delete));
        confirm();
        assertFalse(tune.exists());
        // With the only result deleted the empty-state view shows, and a new empty search then
        // finds the one file left, a.mp3.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text).getVisibility());
        search(activity, "");
        assertEquals(1, list(activity, R.id.search_rv).getChildCount());
    }

    @Test
    public void audioCollectionListsNewestFirstAndRefreshesAfterEdits() throws Exception {
        // The times of 1000000 and 2000000 ms set the order, with the newer file first.
        File older = audio(favorites, "older.mp3", 1000000);
        File newer = audio(favorites, "newer.mp3", 2000000);
        for (File file : new File[]{older, newer}) {
            // Robolectric's retriever knows no metadata for any file, so durations are registered
            // by path; 2000 ms is shown as 00:02.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        AudioSearchActivity2 activity = start(AudioSearchActivity2.class, new Intent(app, AudioSearchActivity2.class));
        search(activity, "");
        RecyclerView list = list(activity, R.id.search_rv);
        assertEquals("newer.mp3", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("older.mp3", text(list.getChildAt(1), R.id.tv_name));
        assertTrue(text(list.getChildAt(0), R.id.tv_info).startsWith("00:02"));

        File renamed = new File(favorites, "renamed.mp3");
        // Metadata is keyed by path, so the new name is registered before the rename refreshes the
        // row.
        ShadowMediaMetadataRetriever.addMetadata(renamed.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        rename(list, 0, "renamed");
        assertTrue(renamed.exists());
        assertFalse(newer.exists());
        assertEquals("renamed.mp3", text(list(activity, R.id.search_rv).getChildAt(0), R.id.tv_name));

        click(list(activity, R.id.search_rv).getChildAt(0).findViewById(R.id.tv_more));
        click(dialogView(R.id.audio_share));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // The player knows no media by itself; with 2000 ms registered for the new path, one click
        // plays and shows the pause icon, and a second click shows the play icon again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(renamed.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(list(activity, R.id.search_rv).getChildAt(0));
        assertEquals(R.drawable.pause_icon, playIcon(list(activity, R.id.search_rv).getChildAt(0)));
        click(list(activity, R.id.search_rv).getChildAt(0));
        assertEquals(R.drawable.play_icon, playIcon(list(activity, R.id.search_rv).getChildAt(0)));

        // Two deletes from the top row bring the adapter count to 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            click(list(activity, R.id.search_rv).getChildAt(0).findViewById(R.id.tv_more));
            click(dialogView(R.id.audio_delete));
            confirm();
            assertEquals(left, list(activity, R.id.search_rv).getAdapter().getItemCount());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text).getVisibility());
        assertEquals(0, favorites.listFiles().length);
    }

    /**
     * The drawable resource that the row's play icon was created from, read through its
     * Robolectric shadow.
     */
    private static int playIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void audioListSelectsDeletesAndShares() throws Exception {
        File a = audio(favorites, "a.mp3", 1000000);
        File b = audio(favorites, "b.mp3", 2000000);
        AudioLiatActivity activity = start(AudioLiatActivity.class,
                new Intent(app, AudioLiatActivity.class).putExtra("type", "收藏"));
        // The adapter is set only after the screen's own loading thread finishes, so the test
        // polls for it.
        waitFor(() -> activity.<RecyclerView>findViewById(R.id.audio_liat_rv).getAdapter() != null);
        assertEquals("共2个", text(activity.getWindow().getDecorView(), R.id.count_tv));
        // With nothing selected, delete and share both refuse with the same toast.
        click(activity.findViewById(R.id.all_delete));
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.all_share));
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());

        RecyclerView list = list(activity, R.id.audio_liat_rv);
        // b.mp3 has the later time and comes first. A row click selects it (1/2), the select-all
        // control then clears a partial selection (0/2), and a second press selects both (2/2).
        assertEquals("b.mp3", text(list.getChildAt(0), R.id.tv_name));
        click(list.getChildAt(0));
        assertEquals("全选（1/2）", text(activity.getWindow().getDecorView(), R.id.all_tv));
        click(activity.findViewById(R.id.all_ll));
        assertEquals("全选（0/2）", text(activity.getWindow().getDecorView(), R.id.all_tv));
        click(activity.findViewById(R.id.all_ll));
        assertEquals("全选（2/2）", text(activity.getWindow().getDecorView(), R.id.all_tv));

        click(activity.findViewById(R.id.all_share));
        // Several files are shared as ACTION_SEND_MULTIPLE inside the chooser, with one stream per
        // selected file.
        Intent share = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        click(activity.findViewById(R.id.all_delete));
        confirm();
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals("共0个", text(activity.getWindow().getDecorView(), R.id.count_tv));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The device's media store, whose albums have no row. */
    public static class NoAlbums extends TestMedia.Provider {
        /**
         * The last cursor handed out, kept so that the test can check it was closed.
         */
        static MatrixCursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns an empty cursor with the requested columns, whatever the URI.
            return cursor = new MatrixCursor(projection);
        }
    }

    @Test
    public void coverQueryClosesItsCursorWhenTheAlbumHasNoRow() {
        // Replaces the provider for the media authority; album 7 has no row, so the cover path is
        // null and the cursor must still be closed.
        Robolectric.setupContentProvider(NoAlbums.class, MediaStore.AUTHORITY);
        assertEquals(null, AudioFileUtil.getAudioCoverPath(app, 7));
        assertTrue(NoAlbums.cursor.isClosed());
    }

    @Test
    public void searchAndCollectionRenameNamesWithoutADot() throws Exception {
        // A name without a dot: renaming adds no extension, so memo becomes tune and take becomes
        // note.
        TestMedia.add(audio(music, "memo", 3000000));
        AudioSearchActivity search = searchScreen();
        search(search, "memo");
        rename(list(search, R.id.search_rv), 0, "tune");
        assertTrue(new File(music, "tune").exists());
        assertEquals("tune", text(list(search, R.id.search_rv).getChildAt(0), R.id.tv_name));

        File take = audio(favorites, "take", 1000000);
        ShadowMediaMetadataRetriever.addMetadata(take.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The target path's duration is registered ahead of time so that the renamed row can still
        // read it.
        ShadowMediaMetadataRetriever.addMetadata(new File(favorites, "note").getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        AudioSearchActivity2 collection = start(AudioSearchActivity2.class, new Intent(app, AudioSearchActivity2.class));
        search(collection, "");
        // Row 0 is take, the only file in favourites after setUp emptied the folder.
        rename(list(collection, R.id.search_rv), 0, "note");
        assertTrue(new File(favorites, "note").exists());
        assertFalse(take.exists());
    }

    @Test
    public void collectionListsAFileWithoutADuration() throws Exception {
        File song = audio(favorites, "song.mp3", 2000000);
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // A text file with no registered duration must still be listed as a row beside the song.
        Files.write(new File(favorites, "notes.txt").toPath(), "text".getBytes("UTF-8"));
        AudioSearchActivity2 activity = start(AudioSearchActivity2.class, new Intent(app, AudioSearchActivity2.class));
        search(activity, "");
        assertEquals(2, list(activity, R.id.search_rv).getChildCount());
    }
}
