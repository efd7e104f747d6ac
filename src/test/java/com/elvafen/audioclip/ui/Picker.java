/*
 * Helpers that reach and work the audio picker as a user would: from a button on the main screen,
 * through its tabs and rows, to its Next button. Every action clicks a real view and then runs the
 * main looper, so the screen's reactions have happened before the caller checks them. Rows are
 * found by the text they show in the visible page's list, which is laid out by hand at a fixed
 * 1080 by 1920 so that its children exist. Started activities are read from the application's
 * shadow, one per call, in the order they were started.
 */
package com.elvafen.audioclip.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elvafen.audioclip.ui.ScreenTest.find;

/** The audio picker as a user reaches and works it: from the main screen's buttons, by tabs, rows and Next. */
final class Picker {
    private Picker() {
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (work of ffmpeg on its own thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 50 ms, so it gives up after about 30 s; each round runs the main
        // looper so results posted from the worker thread get delivered.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // One last idle and check, so a condition that turned true during the final sleep still
        // passes.
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Makes a file with ffmpeg from the given input arguments (e.g. a lavfi source). */
    static File ffmpeg(File dir, String name, String... input) throws Exception {
        File file = new File(dir, name);
        // -y overwrites an existing file and -v error keeps ffmpeg quiet unless something fails;
        // ffmpeg must be on the PATH.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(input));
        command.add(file.getPath());
        // Inheriting I/O sends any ffmpeg errors to the test output, and the exit code must be 0.
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(0, process.waitFor());
        return file;
    }

    static MainActivity main() {
        // setup() takes the main screen through create, start and resume, and the idle then runs
        // what it posted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** Taps the view showing the text (or its clickable parent) and returns the activity it started, if any. */
    static Intent press(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Text views are often not clickable themselves, so the loop climbs to the first clickable
        // ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        idle();
        // Returns the next started activity's intent, or null when the click started none.
        return started();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the picker the way the main screen's feature button of that name does. */
    static ActivityController<LocalAudioActivity> open(MainActivity main, String button) {
        // When the button is not on the screen shown, the Mine tab is opened first to reach it.
        if (find(main.getWindow().getDecorView(), button) == null) {
            assertTrue(main.findViewById(R.id.tv_tab_mine).performClick());
            idle();
        }
        return open(press(main.getWindow().getDecorView(), button));
    }

    static ActivityController<LocalAudioActivity> open(Intent intent) {
        assertEquals(LocalAudioActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LocalAudioActivity> picker = Robolectric.buildActivity(LocalAudioActivity.class, intent).setup();
        idle();
        // A hint dialog may open with the picker; it is dismissed so that later taps reach the
        // picker, and one already closed is left as it is.
        Dialog hint = ShadowDialog.getLatestDialog();
        if (hint != null && hint.isShowing()) {
            hint.dismiss();
        }
        return picker;
    }

    static void tab(Activity picker, String title) {
        press(picker.findViewById(R.id.tab_layout), title);
    }

    /** The list of the picker's current page, laid out. */
    static RecyclerView list(LocalAudioActivity picker) {
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            // The page the user sees is the fragment with the visible hint set that has a view;
            // the first one found is used.
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                RecyclerView list = (RecyclerView) find(fragment.getView(), RecyclerView.class);
                // Exact specs give the list a real size, so it binds rows that getChildAt can then
                // return.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no page shown");
    }

    static View row(LocalAudioActivity picker, String name) {
        RecyclerView list = list(picker);
        // Only rows that were laid out are searched; a name further down the list is not found and
        // the method returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    static void tap(LocalAudioActivity picker, String name) {
        View row = row(picker, name);
        assertNotNull(name, row);
        assertTrue(row.performClick());
        idle();
    }

    static boolean chosen(LocalAudioActivity picker, String name) {
        ImageView icon = row(picker, name).findViewById(R.id.iv_select);
        // The row counts as chosen when its icon was created from the selected-cover drawable.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.select_icon_cover;
    }

    static View next(Activity picker) {
        return find(picker.getWindow().getDecorView(), "下一步");
    }

}
