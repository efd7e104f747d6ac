/*
 * Generates a silent AAC file whose length is chosen on three wheels: minutes, seconds and 50 ms
 * steps. Wheel positions are turned into a count of 10 ms units, checked, converted to seconds and
 * handed to FfmpegCommandBuilder.buildBlankAudio. The resulting command runs through RxFFmpeg.
 * ConvertSubscriber handles the outcome: it dismisses the dialog, advances the persisted file
 * counter, has the media scanner index the file, posts two EventBus strings and routes to the main
 * screen. fillTimeItems must run before initWheels, because the wheels take the lists it fills.
 */
package com.elvafen.audioclip.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.util.FfmpegCommandBuilder;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.LoadingDialog;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;
import com.zyyoona7.wheel.WheelView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/qihe/BlankAudioActivity")
public class BlankAudioActivity extends AppCompatActivity{
    private WheelView wv1,wv2,wv3;
    private TextView btn;
    private ConvertSubscriber subscriber;
    private List<String> minuteItems = new ArrayList<>();
    private List<String> secondItems = new ArrayList<>();
    private List<String> stepItems = new ArrayList<>();
    private String outputPath;
    private LoadingDialog loadingDialog;
    /**
     * Each flag is true while its wheel is off position 0; if any flag is true, the button gets
     * the alternate background.
     */
    private boolean isWv1Changed = false;
    private boolean isWv2Changed = false;
    private boolean isWv3Changed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_audio);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.apply(getWindow());
        fillTimeItems();
        initWheels();
    }

    /**
     * Fills minuteItems with 00 to 60 minutes and secondItems with 00 to 60 seconds, zero-padding
     * values below ten. It fills stepItems with 20 entries: 00 followed by 50 to 950 in steps of
     * 50, since only i from 1 to 19 adds a step.
     */
    private void fillTimeItems(){
        for (int i = 0; i < 61; i++) {
            if(i<10){
                minuteItems.add("0"+i+"分");
                secondItems.add("0"+i+"秒");
            }else {
                minuteItems.add(i + "分");
                secondItems.add(i + "秒");
            }
            if(i==0){
                stepItems.add("00毫秒");
            }else {
                if(i<20){
                    stepItems.add(i*50 + "毫秒");
                }
            }
        }
        // Drops index 60, the 60-second entry, so the seconds wheel runs 0–59 and its position
        // equals the seconds.
        secondItems.remove(60);
    }

    private void initWheels() {
        loadingDialog = new LoadingDialog(this);
        // Read from persisted state so output names keep counting across launches.
        fileCounter = LoginStateUtil.getFileCounter();
        wv1 = (WheelView) findViewById(R.id.wheelView1);
        wv1.setData(minuteItems);
        wv2 = (WheelView) findViewById(R.id.wheelView2);
        wv2.setData(secondItems);
        wv3 = (WheelView) findViewById(R.id.wheelView3);
        wv3.setData(stepItems);
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                if(i==0){
                    isWv1Changed = false;
                }else {
                    isWv1Changed = true;
                }
                if(isWv1Changed||isWv2Changed||isWv3Changed){
                    btn.setBackgroundResource(R.drawable.blank_audio_bg1);
                }else {
                    btn.setBackgroundResource(R.drawable.blank_audio_bg);
                }
            }
        });
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                if(i==0){
                    isWv2Changed = false;
                }else {
                    isWv2Changed = true;
                }
                if(isWv1Changed||isWv2Changed||isWv3Changed){
                    btn.setBackgroundResource(R.drawable.blank_audio_bg1);
                }else {
                    btn.setBackgroundResource(R.drawable.blank_audio_bg);
                }
            }
        });
        wv3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                if(i==0){
                    isWv3Changed = false;
                }else {
                    isWv3Changed = true;
                }
                if(isWv1Changed||isWv2Changed||isWv3Changed){
                    btn.setBackgroundResource(R.drawable.blank_audio_bg1);
                }else {
                    btn.setBackgroundResource(R.drawable.blank_audio_bg);
                }
            }
        });
        // Looked up after the listeners are registered; they reach btn only when a selection event
        // fires.
        btn = (TextView) findViewById(R.id.btn_tv);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // duration in units of 10 ms
                float minuteUnits = wv1.getSelectedItemPosition()*60.0F*100.0F;
                // Each second is 100 units.
                float secondUnits = wv2.getSelectedItemPosition()*100;
                // Each third-wheel step is 50 ms, or 5 units, so position 3 gives 15.
                float stepUnits = ((float)wv3.getSelectedItemPosition()*5000/1000);
                // For example, 1 min, 2 s and position 3 give 6000 + 200 + 15 = 6215 units.
                float value = (minuteUnits+secondUnits+stepUnits);
                if(value==0) {
                    ToastUtil.show("请设置空白音频的时长");
                }else {
                    // Anything under 50 units (0.5 s) is rejected. Position 10 on the third wheel
                    // alone, which is 500 ms, is the shortest accepted value.
                    if((int)value<50){
                        ToastUtil.show("设置的时长过短，请重新设置");
                    }else {
                        // Dividing by 100 gives seconds, so 6215 becomes 62.15.
                        startBlankGeneration(value / 100);
                    }
                }
            }
        });
    }

    /**
     * Appended to the output file name; it changes only in onFinish, so after a failed run the
     * next attempt uses the same name.
     */
    private int fileCounter = 0;

    private void startBlankGeneration(float len) {
        loadingDialog.show();
        // Writes into FileUtils.audioDir with the counter before the extension; ffmpeg does not
        // create the folder, which is missing until a first output is made.
        new File(FileUtils.audioDir).mkdirs();
        outputPath = FileUtils.audioDir+"空白音频"+fileCounter+".AAC";
        String[] commands = FfmpegCommandBuilder.buildBlankAudio(len,outputPath);
        subscriber = new ConvertSubscriber(this);
        // The subscriber is kept so onDestroy can dispose it.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops callbacks from a job still running when the screen goes away.
        if(subscriber!=null){
            subscriber.dispose();
        }
    }

    /**
     * Holds the activity through a WeakReference, so the running job's reference does not keep a
     * finished screen reachable by itself.
     */
    public class ConvertSubscriber extends RxFFmpegSubscriber {

        private WeakReference<BlankAudioActivity> reference;

        public ConvertSubscriber(BlankAudioActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            BlankAudioActivity activity = reference.get();
            if (null != activity) {
                activity.loadingDialog.dismiss();
            }
            ToastUtil.show("生成成功");
            // Updates the enclosing activity's counter and saves it, so the next file gets a new
            // name.
            fileCounter++;
            LoginStateUtil.setFileCounter(fileCounter);
            // Indexes the new file with the media scanner. The EventBus posts and the navigation
            // wait for the scan to finish, so the target screen can find the file.
            MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            EventBus.getDefault().post("音频");
                            EventBus.getDefault().post("去音频");
                            StatusBarUtil.navigate("/qihe/MainActivity");
                        }
                    });

        }


        @Override
        public void onProgress(int progress, long progressTime) {

        }

        @Override
        public void onCancel() {
            BlankAudioActivity activity = reference.get();
            if (null != activity) {
                activity.loadingDialog.dismiss();
            }

        }


        @Override
        public void onError(String message) {
            BlankAudioActivity activity = reference.get();
            // Shows whatever message RxFFmpeg reports as a toast before dismissing the dialog.
            ToastUtil.show( message);
            if (null != activity) {
                activity.loadingDialog.dismiss();
            }
        }}
}
