/*
 * Starts MainActivity from the package's launch intent and drives its two-page pager. On the works
 * page (the FeatureFragment's view) it checks the month filter, each row's more and edit dialogs,
 * the header and VIP cards, the rating reward and the feature buttons. Works are files in the
 * output folder created with chosen modification times before start. list forces a layout pass so
 * the RecyclerView has child rows to click. String events posted on EventBus switch the page or
 * reload the list. RxJava's io scheduler is made synchronous in setUp and reset in tearDown, which
 * also ends the activity.
 */
package com.elvafen.audioclip.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.Login1Activity;
import com.elvafen.audioclip.ui.activity.MainActivity;
import com.elvafen.audioclip.ui.activity.StereoSynthesisActivity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.ui.fragment.FeatureFragment;
import com.elvafen.audioclip.view.NoScrollViewPager;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elvafen.audioclip.ui.ScreenTest.find;

/** The main screen as the app starts it: pages, works list, item actions, header and feature buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The output folder the works list reads from.
     */
    private File out;
    private ActivityController<MainActivity> controller;
    /**
     * Set by start; tests use it to reach the pager, the tabs and the fragments.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        out = TestStorage.output();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The modification time decides which month the file is listed under.
     */
    private File work(String name, long modified) throws Exception {
        return TestStorage.file(out, name, modified);
    }

    private void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest's launcher entry is MainActivity before building it from that
        // intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private View works() {
        // Returns the view of the first attached FeatureFragment, and fails if none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeatureFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no works page");
    }

    private RecyclerView list() {
        RecyclerView list = works().findViewById(R.id.recycler_view_audio);
        // measure(0, 0) passes unspecified specs. The 1080×1920 layout makes the RecyclerView
        // create its row views; without a layout pass, getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private String workNum() {
        return ((TextView) works().findViewById(R.id.tv_work_num)).getText().toString();
    }

    private View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is showing, so a dialog that never opened is caught
        // before its view is looked up.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private void more(int row, int action) {
        // Opens the row's more dialog, then clicks the given action in it.
        click(list().getChildAt(row).findViewById(R.id.tv_more));
        click(dialogView(action));
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startsOnTheWorksPageAndTabsSwitchPages() {
        start();
        NoScrollViewPager pager = activity.findViewById(R.id.main_viewpager);
        // Two pages; the app opens on page 0, the works page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(works());
        click(activity.findViewById(R.id.tv_tab_mine));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_stereo).getVisibility());
        click(activity.findViewById(R.id.tv_tab_home));
        assertEquals(0, pager.getCurrentItem());
        click(activity.findViewById(R.id.tv_tab_mine));
        // Posting this string from the mine page switches the pager back to page 0.
        EventBus.getDefault().post("去音频");
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void worksListShowsTheChosenMonth() throws Exception {
        // One year back, in the same month. Only the year is changed in the picker later, so this
        // file matches that choice.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        work("a.mp3", System.currentTimeMillis());
        work("b.mp3", System.currentTimeMillis());
        work("old.mp3", lastYear.getTimeInMillis());
        start();
        // Only the two files from this month are counted and listed.
        assertEquals("2", workNum());
        assertEquals(2, list().getChildCount());

        click(works().findViewById(R.id.tv_cur_month));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(lastYear.get(Calendar.YEAR));
        click(find(picker.getWindow().getDecorView(), "确定"));
        // Picking last year's year shows just the old file.
        assertEquals("1", workNum());

        click(works().findViewById(R.id.tv_cur_month));
        picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(2000);
        click(find(picker.getWindow().getDecorView(), "确定"));
        // For the year 2000 nothing matches: the count label is empty and the empty layout shows.
        assertEquals("", workNum());
        assertEquals(View.VISIBLE, works().findViewById(R.id.layout_empty_data).getVisibility());
    }

    @Test
    public void itemActionsActOnTheFile() throws Exception {
        // a is 1 s older than b, so the row order is not assumed; rowA is found by name.
        File a = work("a.mp3", System.currentTimeMillis() - 1000);
        File b = work("b.mp3", System.currentTimeMillis());
        start();
        int rowA = ((TextView) list().getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("a.mp3") ? 0 : 1;

        more(rowA, R.id.layout_open_method);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The open-with intent shares the file through the app's content provider authority.
        assertEquals("com.elvafen.audioclip.provider", open.getData().getAuthority());

        more(rowA, R.id.layout_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        more(rowA, R.id.layout_file_path);
        AlertDialog path = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(path).getMessage().toString().contains(a.getPath()));

        more(rowA, R.id.layout_set_ring);
        click(dialogView(R.id.layout_alarm_ring));
        click(dialogView(R.id.tv_confirm));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Setting the alarm ring makes the system's default alarm Uri non-null.
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));

        more(rowA, R.id.layout_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_input_name);
        // An empty name, then "b" (the name of the existing b.mp3), both leave a in place. Only
        // "c" renames it to c.mp3.
        name.setText("");
        click(rename.findViewById(R.id.tv_confirm));
        name.setText("b");
        click(rename.findViewById(R.id.tv_confirm));
        assertTrue(a.exists());
        name.setText("c");
        click(rename.findViewById(R.id.tv_confirm));
        assertFalse(a.exists());
        File c = new File(out, "c.mp3");
        assertTrue(c.exists());

        // This event reloads the list after the rename; b's row is then found by name.
        EventBus.getDefault().post("音频");
        idle();
        int rowB = ((TextView) list().getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("b.mp3") ? 0 : 1;
        more(rowB, R.id.layout_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(b.exists());

        // c is removed behind the list's back, so the stale row still shows it. Clicking that row
        // must report the missing file.
        c.delete();
        click(list().getChildAt(0));
        assertEquals("文件不存在或已损坏!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensThePickerInTheChosenMode() throws Exception {
        work("a.mp3", System.currentTimeMillis());
        start();
        click(list().getChildAt(0).findViewById(R.id.tv_edit));
        click(dialogView(R.id.layout_transform));
        Intent picker = nextStarted();
        assertEquals(LocalAudioActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is told its mode through "fromPath" and gets the chosen file through
        // "chosePath".
        assertTrue(picker.getStringExtra("fromPath").contains("FROM_FORMAT_CONVERSION"));
        assertTrue(picker.getStringExtra("chosePath").contains("a.mp3"));
    }

    @Test
    public void headerAndVipCardOpenLoginOrMembership() {
        start();
        // With no login set in this test, the header opens login, while the VIP card opens
        // membership directly.
        click(works().findViewById(R.id.layout_top_feature));
        assertEquals(Login1Activity.class.getName(), nextStarted().getComponent().getClassName());
        click(works().findViewById(R.id.layout_watch_vip));
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void ratingGrantsThreeUsesOncePerPhone() {
        // Logged in with a phone number and no uses granted yet.
        SharedPreferencesUtil.setParam("isLogin", true);
        SharedPreferencesUtil.setParam("Mobile", "13800000000");
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0);
        start();
        click(works().findViewById(R.id.layout_watch_ad));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment_sure));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        // Confirming the rating opens a view intent and grants 3 uses.
        assertEquals(3, SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0));

        // After the count is set to 1, rating again for the same phone grants nothing and the
        // count stays 1.
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 1);
        click(works().findViewById(R.id.layout_watch_ad));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment_sure));
        assertEquals(1, SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0));

        // Ends the first activity before start builds a new one; tearDown ends the second.
        controller.pause().stop().destroy();
        start();
        // After a restart the count reads 3 for this phone again, not the 1 set by hand.
        assertEquals(3, SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 0));
    }

    @Test
    public void featureButtonsOpenThePickerAndTheStereoPopup() {
        start();
        // find locates the view showing this text; its parent is the clickable button, and the
        // click opens the picker in cut mode.
        click((View) find(works(), "音频剪辑").getParent());
        Intent cut = nextStarted();
        assertEquals(LocalAudioActivity.class.getName(), cut.getComponent().getClassName());
        assertTrue(cut.getStringExtra("fromPath").contains("FROM_CUT_AUDIO"));

        click(activity.findViewById(R.id.tv_tab_mine));
        click(activity.findViewById(R.id.layout_stereo));
        // The stereo entry on the mine page opens a popup. Its synthesis item starts
        // StereoSynthesisActivity.
        PopupWindow stereo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(stereo.getContentView().findViewById(R.id.tv_stereo_synthesis));
        assertEquals(StereoSynthesisActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

}
