/*
 * Tests the audio picker from the main screen's feature buttons: choices kept across tabs and
 * folders, Next's refusals, the free-use gate with its dialogs, search, and the intent Next sends
 * for each feature. setUp places two files of different sizes in the storage Music folder and
 * registers them with the test media scanner, so they appear both in the media library and in the
 * file browser. The free-use count is stored in shared preferences and read by uses(); several
 * tests check that refusals and some features leave it unchanged. I/O work runs right away on the
 * calling thread, except in the one test that swaps in test schedulers to control when each search
 * finishes.
 */
package com.elvafen.audioclip.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.dialog.MemberSubscriptionDialog;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.ui.activity.AudioClipActivity;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.MainActivity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.ui.activity.audio.LocalAudioSearchActivity;
import com.elvafen.audioclip.ui.activity.audio.VariableSpeedActivity;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.schedulers.Schedulers;

import static com.elvafen.audioclip.ui.Picker.chosen;
import static com.elvafen.audioclip.ui.Picker.idle;
import static com.elvafen.audioclip.ui.Picker.next;
import static com.elvafen.audioclip.ui.Picker.open;
import static com.elvafen.audioclip.ui.Picker.press;
import static com.elvafen.audioclip.ui.Picker.started;
import static com.elvafen.audioclip.ui.Picker.tab;
import static com.elvafen.audioclip.ui.Picker.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio picker: choosing files across its tabs, Next's refusals, the free-use gate, search and the screens Next opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class PickerTest {
    /**
     * The two picker files; a is 1,000,000 bytes and b is 2,000,000, and tests delete them to
     * check missing-file handling.
     */
    private File a;
    private File b;
    /**
     * The main screen every picker in the test is opened from, so all of them share its state.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Only the side effect is needed: the output folder must exist before a job can write to
        // it.
        TestStorage.output();
        // Installs the test media store that the shadow scanner in this class's config works with.
        TestMedia.install();
        File music = new File(GlobalConfig.PATH_STORAGE_ROOT, "Music");
        music.mkdirs();
        a = TestMedia.add(TestStorage.file(music, "a.mp3", 1000000));
        b = TestMedia.add(TestStorage.file(music, "b.mp3", 2000000));
        main = Picker.main();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static int uses() {
        // Falls back to the library's default count when none is stored; the value is cast because
        // getParam returns an Object.
        return (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
    }

    private static void setUses(int uses) {
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, uses);
    }

    @Test
    public void choicesHoldAcrossTabsAndTheBrowserMovesThroughFolders() {
        LocalAudioActivity picker = open(main, "音频合并").get();
        tap(picker, "a.mp3");
        tap(picker, "b.mp3");
        // A merge picker keeps several choices at once.
        assertTrue(chosen(picker, "a.mp3") && chosen(picker, "b.mp3"));

        tab(picker, "文件");
        TextView dir = picker.findViewById(R.id.tv_cur_dir);
        assertEquals("手机存储:", dir.getText().toString());
        tap(picker, "Music");
        assertEquals("手机存储:/Music", dir.getText().toString());
        // The file browser shows the same choices as the media tab, because both tabs share one
        // choice set.
        assertTrue(chosen(picker, "a.mp3") && chosen(picker, "b.mp3"));
        // Tapping a chosen file in the browser removes it, and the media tab later shows the
        // change.
        tap(picker, "b.mp3");
        tap(picker, "上一级");
        assertEquals("手机存储:", dir.getText().toString());

        tab(picker, "媒体库");
        assertTrue(chosen(picker, "a.mp3"));
        assertFalse(chosen(picker, "b.mp3"));

        // The cut picker takes one file: tapping b replaces a instead of adding to it.
        LocalAudioActivity cut = open(main, "音频剪辑").get();
        tap(cut, "a.mp3");
        tap(cut, "b.mp3");
        assertFalse(chosen(cut, "a.mp3"));
        assertTrue(chosen(cut, "b.mp3"));
    }

    @Test
    public void nextRefusesNothingTooFewAndMissingFilesAtNoCost() {
        LocalAudioActivity merge = open(main, "音频合并").get();
        // Next looks disabled with no choice, yet a tap still gets a toast explaining why.
        assertFalse(next(merge).isEnabled());
        next(merge).performClick();
        assertEquals("请先选择要处理的文件!", ShadowToast.getTextOfLatestToast());
        tap(merge, "a.mp3");
        assertFalse(next(merge).isEnabled());
        next(merge).performClick();
        // A merge needs at least two files.
        assertEquals("最少选择2个文件!", ShadowToast.getTextOfLatestToast());
        tap(merge, "b.mp3");
        assertTrue(next(merge).isEnabled());
        // The file is deleted after it was chosen, so the check happens when Next is tapped.
        b.delete();
        next(merge).performClick();
        // The merge toast names the missing file; the cut picker's toast below does not.
        assertEquals("b.mp3不存在或已损坏!", ShadowToast.getTextOfLatestToast());

        LocalAudioActivity cut = open(main, "音频剪辑").get();
        tap(cut, "a.mp3");
        a.delete();
        next(cut).performClick();
        assertEquals("文件不存在或已损坏!", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // Refusals neither start a screen nor use up a free use; the count is still 1.
        assertEquals(1, uses());
    }

    @Test
    public void freeUsesRunTheJobThenTheMembershipDialogOffersMembershipAndAds() {
        LocalAudioActivity picker = open(main, "格式转换").get();
        tap(picker, "a.mp3");
        // The count starts at 1, so one conversion is free.
        assertEquals(1, uses());
        next(picker).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The free use opens the job's own sheet, not the membership dialog, and uses the count
        // up.
        assertTrue(!(sheet instanceof MemberSubscriptionDialog) && sheet.isShowing());
        sheet.dismiss();
        assertEquals(0, uses());

        next(picker).performClick();
        idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        // With the count at zero, Next opens the membership dialog and starts nothing.
        assertTrue(gate instanceof MemberSubscriptionDialog && gate.isShowing());
        assertNull(started());
        assertEquals(VipActivity.class.getName(), press(gate.getWindow().getDecorView(), "开通会员").getComponent().getClassName());

        next(picker).performClick();
        idle();
        gate = ShadowDialog.getLatestDialog();
        // The ad button starts no screen and closes the dialog; with no ad shown here the count
        // stays at zero.
        assertNull(press(gate.getWindow().getDecorView(), "看广告"));
        assertFalse(gate.isShowing());
        assertEquals(0, uses());

        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_VIP, true);
        next(picker).performClick();
        // For a logged-in member the same sheet object is shown again, and the count stays at
        // zero.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        assertTrue(sheet.isShowing());
        assertEquals(0, uses());
    }

    @Test
    public void cutMergeMixAndSpeedOpenTheirScreensWithTheChosenFilesAtNoCost() {
        // With no free uses left these features still go on, so the gate only covers features like
        // conversion.
        setUses(0);
        LocalAudioActivity cut = open(main, "音频剪辑").get();
        tap(cut, "a.mp3");
        next(cut).performClick();
        Intent clip = started();
        assertEquals(AudioClipActivity.class.getName(), clip.getComponent().getClassName());
        // The cut screen gets the single path under its own key.
        assertEquals(a.getPath(), clip.getStringExtra("path"));

        for (String button : new String[]{"音频合并", "音频混音"}) {
            LocalAudioActivity merge = open(main, button).get();
            tap(merge, "a.mp3");
            tap(merge, "b.mp3");
            next(merge).performClick();
            Intent opened = started();
            assertEquals("com.elvafen.audioclip.ui.activity.MergeActivity", opened.getComponent().getClassName());
            assertTrue(opened.getStringExtra("chosePath").contains(a.getPath()));
            assertTrue(opened.getStringExtra("chosePath").contains(b.getPath()));
            // Merge and mix open the same screen, which gets the paths as JSON under one key; the
            // mix flag is true only for the mix button.
            assertEquals(button.equals("音频混音"), opened.getBooleanExtra("isRemax", false));
        }

        LocalAudioActivity speed = open(main, "变速变调").get();
        tap(speed, "b.mp3");
        next(speed).performClick();
        Intent opened = started();
        assertEquals(VariableSpeedActivity.class.getName(), opened.getComponent().getClassName());
        // The speed screen takes one file, passed as a plain path under the same key that merge
        // uses for its JSON.
        assertEquals(b.getPath(), opened.getStringExtra("chosePath"));
        assertEquals(0, uses());
    }

    @Test
    public void searchListsMatchesShowsEmptyAndGoesOnWithTheChoice() {
        LocalAudioActivity picker = open(main, "音频剪辑").get();
        picker.findViewById(R.id.tv_top_search).performClick();
        // The search is started for a result, so it is read from the picker's shadow, not from the
        // application.
        ShadowActivity.IntentForResult forResult = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(LocalAudioSearchActivity.class.getName(), forResult.intent.getComponent().getClassName());
        LocalAudioSearchActivity search = Robolectric.buildActivity(LocalAudioSearchActivity.class, forResult.intent).setup().get();
        idle();
        EditText key = search.findViewById(R.id.et_top_search);

        key.setText("zz");
        idle();
        // A key with no match empties the list and shows the empty-state text.
        assertEquals(0, ((android.support.v7.widget.RecyclerView) search.findViewById(R.id.recycler_view_audio)).getAdapter().getItemCount());
        assertTrue(ScreenTest.find(search.getWindow().getDecorView(), "没有找到相关音频").isShown());

        key.setText("B");
        idle();
        android.support.v7.widget.RecyclerView list = search.findViewById(R.id.recycler_view_audio);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // "B" matches b.mp3, so the match ignores case.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(ScreenTest.find(search.getWindow().getDecorView(), "没有找到相关音频").isShown());
        // Choosing a row inside search and tapping Next opens the cut screen with that file.
        list.getChildAt(0).performClick();
        idle();
        Intent clip = press(search.getWindow().getDecorView(), "下一步");
        assertEquals(AudioClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(b.getPath(), clip.getStringExtra("path"));
    }

    @Test
    public void searchShowsTheLatestResultsAndKeepsOneChoice() {
        LocalAudioActivity picker = open(main, "音频剪辑").get();
        picker.findViewById(R.id.tv_top_search).performClick();
        LocalAudioSearchActivity search = Robolectric.buildActivity(LocalAudioSearchActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        idle();
        EditText key = search.findViewById(R.id.et_top_search);
        android.support.v7.widget.RecyclerView list = search.findViewById(R.id.recycler_view_audio);
        // The search for "zz" ends after the one for "B".
        List<TestScheduler> io = new ArrayList<>();
        // Each search asks for the I/O scheduler and gets a fresh TestScheduler, so io[0] belongs
        // to "zz" and io[1] to "B".
        RxJavaPlugins.setIoSchedulerHandler(s -> { TestScheduler t = new TestScheduler(); io.add(t); return t; });
        key.setText("zz");
        key.setText("B");
        io.get(1).triggerActions();
        idle();
        io.get(0).triggerActions();
        idle();
        // Only the newest key's results stay: the later "zz" results do not replace the "B" list.
        assertEquals(1, list.getAdapter().getItemCount());

        // Back to running at once, so the remaining searches finish as soon as they are typed.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // An empty key lists every file, giving the two rows used below.
        key.setText("");
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // A file chosen in the full list is replaced by the one chosen after filtering, since a
        // cut keeps one choice.
        list.getChildAt(1).performClick();
        idle();
        key.setText("B");
        idle();
        // The list is laid out again so the filtered row is bound before it is clicked.
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        idle();
        Intent clip = press(search.getWindow().getDecorView(), "下一步");
        // Next sends the last choice, b, and not the earlier one.
        assertEquals(b.getPath(), clip.getStringExtra("path"));
    }

    @Test
    public void aRecreatedPickerStillChooses() {
        ActivityController<LocalAudioActivity> controller = open(main, "音频剪辑");
        // Recreating the picker throws away its views and listeners; the tap below checks that the
        // new instance is wired again.
        controller.recreate();
        idle();
        LocalAudioActivity picker = controller.get();
        tap(picker, "b.mp3");
        assertTrue(chosen(picker, "b.mp3"));
        // Next is enabled again once a file is chosen after recreation.
        assertTrue(next(picker).isEnabled());
    }
}
