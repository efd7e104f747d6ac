/*
 * Drives the recording, text-to-speech and works-list screens in Robolectric and checks what each
 * does to files, toasts, the speech engine and started intents. Each test opens its screen through
 * start, which keeps only the latest controller so tearDown can destroy it and clear the fake
 * microphone source. The recording test feeds a generated tone into the audio source and measures
 * the saved WAV file. The helper test swaps in FailingRecorder so MediaRecorder's start and stop
 * throw on demand.
 */
package com.elvafen.audioclip.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.TestMedia;
import com.elvafen.audioclip.TestStorage;
import com.elvafen.audioclip.ui.activity.MineWorksActivity;
import com.elvafen.audioclip.ui.activity.MyWorksActivity;
import com.elvafen.audioclip.ui.activity.SoundRecordingActivity;
import com.elvafen.audioclip.ui.activity.TTSActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.AudioRecoderHelper;
import com.xinqidian.adcommon.util.LoginStateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elvafen.audioclip.TestAudio.measure;

/** Recording from the microphone, text to speech and the works lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.Scanner.class)
public class RecordSpeakWorksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds only the most recently started screen for tearDown to destroy; a test that destroys it
     * itself sets this to null so it is not destroyed twice.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        // Clears the fake microphone set by the recording test so it cannot feed a later test;
        // JUnit runs this even when the test failed.
        ShadowAudioRecord.clearSource();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume in order; idling afterwards runs whatever the
        // screen posted while starting, so the returned activity is ready for clicks.
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        ShadowLooper.idleMainLooper();
        return started.get();
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, which fails here; idling
        // then lets work the click posted to the main thread finish before the caller checks
        // results.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until the clock shows the time, while the recorder's thread runs. */
    private static void waitForTime(Activity activity, String time) throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms, roughly five seconds, and lets the assertion
        // below report the last time shown; each round idles the looper so updates posted from the
        // recording thread reach the clock view.
        for (int i = 0; i < 500 && !text(activity, R.id.time).equals(time); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(time, text(activity, R.id.time));
    }

    @Test
    public void recordingStartsPausesResumesCancelsAndSaves() throws Exception {
        File out = TestStorage.output();
        TestMedia.install();
        // The device's microphone: a 440 Hz tone at a quarter of full scale, ten times faster than
        // real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Running sample index, kept across reads so the sine wave continues without a jump
            // from one buffer to the next.
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // 8192 is a quarter of the 16-bit full scale 32768; the phase advances by 440
                    // cycles for every 44100 samples.
                    data[offset + i] = (short) (8192 * Math.sin(2 * Math.PI * 440 * sample / 44100));
                }
                try {
                    // Sleeps a tenth of the buffer's audio length: 4410 samples hold 100 ms of
                    // sound but sleep 4410 * 100 / 44100 = 10 ms.
                    Thread.sleep(size * 100L / 44100);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see it was
                    // interrupted.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // The screen is opened by its route, then built from the intent that call started.
        ActivityUtil.start("/qihe/SoundRecordingActivity");
        SoundRecordingActivity activity = start(SoundRecordingActivity.class, shadowOf(app).getNextStartedActivity());
        // Saving before any recording only shows a toast and leaves the screen open.
        click(activity.findViewById(R.id.save));
        assertEquals("还未开始录音", ShadowToast.getTextOfLatestToast());

        // The same button starts, pauses and resumes; its label is checked after each click.
        click(activity.findViewById(R.id.open));
        assertEquals("暂停录音", text(activity, R.id.open_tv));
        waitForTime(activity, "00:01");
        // The take is already on disk while recording runs, so the cancel below must delete it.
        File take = new File(out, "音频录制1.wav");
        assertTrue(take.exists());
        click(activity.findViewById(R.id.open));
        assertEquals("继续录音", text(activity, R.id.open_tv));
        click(activity.findViewById(R.id.open));
        assertEquals("暂停录音", text(activity, R.id.open_tv));
        click(activity.findViewById(R.id.quxiao));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Cancelling resets the clock to 00:00 as well as removing the file.
        assertEquals("00:00", text(activity, R.id.time));
        assertFalse(take.exists());

        // The new recording is later measured at the same path, so the cancelled take's name is
        // used again.
        click(activity.findViewById(R.id.open));
        waitForTime(activity, "00:02");
        click(activity.findViewById(R.id.save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // One saved take leaves the recording index at 2.
        assertEquals(2, LoginStateUtil.getRecordingIndex());
        double[] measured = measure(take);
        // The clock showed 00:02 at the save, so the file must hold at least two and under three
        // seconds of audio.
        assertTrue("seconds " + measured[0], measured[0] >= 2 && measured[0] < 3);
        // A quarter of full scale is 20 * log10(0.25) ≈ -12 dB; the second measured value must be
        // within 1 dB of that.
        assertEquals(-12, measured[1], 1);
    }

    @Test
    public void textToSpeechSpeaksTheTextAndSetsPitchAndRate() {
        TTSActivity activity = start(TTSActivity.class, new Intent(app, TTSActivity.class));
        ((EditText) activity.findViewById(R.id.et)).setText("  你好，世界 ");
        click(activity.findViewById(R.id.btn0));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The spaces around the typed text must be gone from what the engine speaks.
        assertEquals("你好，世界", shadowOf(tts).getLastSpokenText());
        // The engine's parameter bundle is read by reflection; the platform stores pitch and rate
        // there as the value times 100, so 0.5 reads 50 and 1.5 reads 150.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        click(activity.findViewById(R.id.btn1));
        assertEquals("0.5f", ShadowToast.getTextOfLatestToast());
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        click(activity.findViewById(R.id.btn2));
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        // Leaving the screen shuts the engine down.
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy the already destroyed screen.
        controller = null;
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void worksListsOpenEachRowsTarget() {
        MineWorksActivity mine = start(MineWorksActivity.class, new Intent(app, MineWorksActivity.class));
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // A RecyclerView that was never measured and laid out has no child views; laying it out at
        // 1080 x 1920 binds the rows so getChildAt reaches them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        // The first row opens the store page for this app's own package.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        click(list.getChildAt(1));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("http"));

        MyWorksActivity my = start(MyWorksActivity.class, new Intent(app, MyWorksActivity.class));
        assertEquals(2, my.<RecyclerView>findViewById(R.id.myapp_rv).getAdapter().getItemCount());
    }

    /** The device's recorder: start fails while the microphone is busy, stop fails when nothing was recorded yet. */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        static boolean busy;

        @Implementation
        protected void start() {
            if (busy) {
                // Thrown from start as the busy case; the helper must turn it into a false result.
                throw new IllegalStateException("microphone busy");
            }
            super.start();
        }

        @Implementation
        protected void stop() {
            // Throws on every stop, whatever was recorded.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void recorderHelperReportsAFailedStartAndDropsARecordingStoppedAtOnce() {
        TestStorage.output();
        // One-element array so the anonymous listener can change the count.
        int[] polls = {0};
        List<String> stopped = new ArrayList<>();
        AudioRecoderHelper helper = new AudioRecoderHelper();
        helper.setOnAudioStatusUpdataListener(new AudioRecoderHelper.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double ratio, long time) {
                polls[0]++;
            }

            @Override
            public void onStop(String filePath) {
                stopped.add(filePath);
            }
        });
        // The first start meets a throwing recorder and must report false; once busy is cleared,
        // the same call must succeed.
        FailingRecorder.busy = true;
        assertFalse(helper.starRecord("take"));
        FailingRecorder.busy = false;
        assertTrue(helper.starRecord("take"));
        // Advances the looper clock 200 ms, running the helper's scheduled updates; more than one
        // call shows they repeat.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(polls[0] > 1);

        // With the recorder's stop throwing, a further second of looper time must add no updates
        // and no stopped file may be reported.
        helper.stopRecord();
        int seen = polls[0];
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(seen, polls[0]);
        assertEquals(0, stopped.size());
    }
}
