/*
 * Runs stereo separation and synthesis from the main screen's stereo popup, using ffmpeg to make
 * real input files and ffprobe to read the channel count of the output. setUp makes RxJava's io
 * scheduler run work at once on the calling thread, so ffmpeg jobs finish before the next line;
 * tearDown undoes that. pick carries a file chosen in the picker back to the synthesis screen as
 * an activity result. Later tests also call the synthesis command directly and save through the
 * picker's search screen.
 */
package com.elvafen.audioclip.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.MainActivity;
import com.elvafen.audioclip.ui.activity.StereoSynthesisActivity;
import com.elvafen.audioclip.ui.activity.audio.LocalAudioSearchActivity;
import com.elvafen.audioclip.util.FfmpegAudioCommands;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.elvafen.audioclip.ui.Picker.ffmpeg;
import static com.elvafen.audioclip.ui.Picker.idle;
import static com.elvafen.audioclip.ui.Picker.next;
import static com.elvafen.audioclip.ui.Picker.open;
import static com.elvafen.audioclip.ui.Picker.press;
import static com.elvafen.audioclip.ui.Picker.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stereo separation and synthesis, from the main screen's stereo menu, with ffmpeg on real audio. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class StereoTest {
    private File music;
    private File out;

    @Before
    public void setUp() {
        // Trampoline runs each io task on the thread that schedules it, so no test needs a waiting
        // loop for ffmpeg.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        out = TestStorage.output();
        TestMedia.install();
        // Source files go in the Music folder under the storage root.
        music = new File(GlobalConfig.PATH_STORAGE_ROOT, "Music");
        music.mkdirs();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static Intent stereoMenu(String item) {
        // Switches to the mine tab, opens the stereo popup and presses the item with the given
        // text; returns the intent press gives back.
        MainActivity main = Picker.main();
        main.findViewById(R.id.tv_tab_mine).performClick();
        idle();
        main.findViewById(R.id.layout_stereo).performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return press(menu.getContentView(), item);
    }

    @Test
    public void separationWritesTheLeftChannelUnderTheLeftName() throws Exception {
        // The left channel carries a 440 Hz sine and the right is constant zero, for 2 seconds.
        TestMedia.add(ffmpeg(music, "song.mp3", "-f", "lavfi", "-i", "aevalsrc=sin(440*2*PI*t)|0:d=2"));
        LocalAudioActivity picker = open(stereoMenu("立体声分离")).get();
        tap(picker, "song.mp3");
        next(picker).performClick();
        idle();
        // Outputs take the source's base name plus a channel suffix and .aac.
        File left = new File(out, "song@左声道.aac");
        File right = new File(out, "song@右声道.aac");
        // The tone is on the left only: the right file holds silence.
        assertTrue(left.length() > 5 * right.length() && right.length() > 0);
        // After saving, the flow returns to the main screen.
        assertEquals(MainActivity.class.getName(), Picker.started().getComponent().getClassName());
    }

    private static void pick(StereoSynthesisActivity synthesis, int side, String name) {
        // The side's layout starts the picker for a result; the picker is built from that
        // request's intent.
        synthesis.findViewById(side).performClick();
        ShadowActivity.IntentForResult request = shadowOf(synthesis).getNextStartedActivityForResult();
        Activity picker = open(request.intent).get();
        tap((LocalAudioActivity) picker, name);
        next(picker).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's result carries the chosen file as a MusicInfo under data.
        assertEquals(name, ((MusicInfo) result.getSerializableExtra("data")).getName());
        // Delivers the picker's result to the synthesis screen as the platform would.
        shadowOf(synthesis).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
        idle();
    }

    @Test
    public void synthesisMergesThePickedSidesWhateverTheirNamesIntoOneStereoFile() throws Exception {
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 5);
        // The names hold commas, spaces, parentheses and brackets, which must pass through the
        // command intact.
        TestMedia.add(ffmpeg(music, "low, take (1).mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2"));
        TestMedia.add(ffmpeg(music, "high [2].mp3", "-f", "lavfi", "-i", "sine=frequency=880:duration=2"));
        StereoSynthesisActivity synthesis = Robolectric.buildActivity(StereoSynthesisActivity.class,
                stereoMenu("立体声合成")).setup().get();
        TextView leftName = synthesis.findViewById(R.id.tv_left_name);
        TextView rightName = synthesis.findViewById(R.id.tv_right_name);

        // With no left file chosen, pressing the button only toasts; after the left pick, the same
        // happens for the right.
        press(synthesis.getWindow().getDecorView(), "合成");
        assertEquals("请先选择作为左声道输出的文件", ShadowToast.getTextOfLatestToast());
        pick(synthesis, R.id.layout_left_channel, "low, take (1).mp3");
        press(synthesis.getWindow().getDecorView(), "合成");
        assertEquals("请先选择作为右声道输出的文件", ShadowToast.getTextOfLatestToast());
        pick(synthesis, R.id.layout_right_channel, "high [2].mp3");
        // The switch swaps the sides, so the 880 Hz file becomes left.
        synthesis.findViewById(R.id.layout_switch_channel).performClick();
        assertEquals("high [2].mp3", leftName.getText().toString());
        assertEquals("low, take (1).mp3", rightName.getText().toString());

        Intent audition = press(synthesis.getWindow().getDecorView(), "合成");
        // Named from the first three characters of each side's name, left first: high [2] gives
        // hig and low, take (1) gives low.
        File stereo = new File(out, "hig&low@立体声合成.mp3");
        assertEquals("2", probe(stereo, "stream=channels"));
        assertEquals("com.elvafen.audioclip.ui.activity.AuditionActivity", audition.getComponent().getClassName());
        assertEquals(stereo.getPath(), audition.getStringExtra("chosePath"));
    }

    /** The other synthesis command takes the same names: each file is an input, no name is in the filter. */
    @Test
    public void theOtherSynthesisCommandTakesNamesWithCommasAndBrackets() throws Exception {
        File left = ffmpeg(music, "low, take (1).mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        File right = ffmpeg(music, "high [2].mp3", "-f", "lavfi", "-i", "sine=frequency=880:duration=2");
        StereoSynthesisActivity synthesis = Robolectric.buildActivity(StereoSynthesisActivity.class,
                stereoMenu("立体声合成")).setup().get();
        // An inner class of the screen, built by reflection with the screen as its enclosing
        // instance.
        StereoSynthesisActivity.MyRxFFmpegSubscriber job = ReflectionHelpers.callConstructor(
                StereoSynthesisActivity.MyRxFFmpegSubscriber.class, ClassParameter.from(StereoSynthesisActivity.class, synthesis));
        FfmpegAudioCommands.synthesizeStereo(left.getPath(), right.getPath(), job);
        idle();
        // Here the 440 Hz file is left, so the name reads low&hig.
        File stereo = new File(out, "low&hig@立体声合成.mp3");
        assertEquals(stereo.getPath(), job.strOutputPath);
        assertEquals("2", probe(stereo, "stream=channels"));
    }

    private static String probe(File file, String entry) throws Exception {
        // The default writer with noprint_wrappers and nokey prints only the value, for example 2
        // for stream=channels; ffprobe must be on the PATH.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).start();
        try (InputStream in = process.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole output one token; empty output gives an empty
            // string.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : "";
        }
    }

    @Test
    public void separationFromTheSearchSavesOnceAndGoesHome() throws Exception {
        TestMedia.add(ffmpeg(music, "song.mp3", "-f", "lavfi", "-i", "aevalsrc=sin(440*2*PI*t)|0:d=2"));
        LocalAudioActivity picker = open(stereoMenu("立体声分离")).get();
        picker.findViewById(R.id.tv_top_search).performClick();
        // The picker starts search for a result; search is built from that request's intent.
        LocalAudioSearchActivity search = Robolectric.buildActivity(LocalAudioSearchActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        idle();
        android.support.v7.widget.RecyclerView list = search.findViewById(R.id.recycler_view_audio);
        // Laying out the list binds its rows so the first one can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        idle();
        // Drains every intent started so far, so the press below returns only what it opens and
        // the last check sees anything started after it.
        while (Picker.started() != null) {
            // the screens opened so far
        }
        Intent home = press(search.getWindow().getDecorView(), "下一步");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Nothing else was started after going home.
        assertNull(Picker.started());
    }
}
