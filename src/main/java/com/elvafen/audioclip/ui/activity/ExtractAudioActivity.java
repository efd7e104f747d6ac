/*
 * Plays a chosen video and extracts its audio with FFmpeg into FileUtils.OUTPUT_DIR, for one input
 * path or a list of them. initData restores the saved format, sampling-rate and bit-rate choices,
 * takes the inputs from the "list" extra or from the injected selectedPath, and starts playback;
 * initViewObservable wires the option pickers and the start button. The start button checks free
 * uses, login and VIP state before startExtraction, which reserves a non-clashing output name per
 * input and builds each FFmpeg command from the picker texts shown at that moment. A single input
 * runs through RxFFmpeg with ExtractSubscriber, which scans the file and opens the audition
 * screen; a batch chains BatchThread instances that each run one command and advance batchIndex on
 * the main thread, then broadcast media scans and finish.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.databinding.ActivityExtractAudioBinding;
import com.elvafen.audioclip.model.FileUpdateBean;
import com.elvafen.audioclip.model.FileUpdateBean2;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.MediaFormatter;
import com.elvafen.audioclip.util.PathUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.EmptyMarker;
import com.elvafen.audioclip.view.LoadingDialog;
import com.elvafen.audioclip.view.OptionPickerDialog;
import com.elvafen.audioclip.view.StandardVideoController;
import com.elvafen.audioclip.viewmodel.FeaturesViewModel;
import com.xinqidian.adcommon.app.AppConstants;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtils;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ScreenUtils;
import com.xinqidian.adcommon.util.ToastUtil;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提取音频
 */
@Route(path = "/qihe/ExtractAudioActivity")
public class ExtractAudioActivity extends BaseActivity<ActivityExtractAudioBinding, FeaturesViewModel> {


    /**
     * True when there is one input, whether it came from a one-entry "list" extra or from
     * selectedPath. It picks the RxFFmpeg path or the BatchThread path in startExtraction, and
     * only a single input may spend a free use.
     */
    private boolean isSingleFile;

    /**
     * 源文件
     */
    private List<String> inputFiles;

    /**
     * Set by the ARouter injection in initData from the "chosePath" extra; it becomes the only
     * input when the "list" extra is missing or empty.
     */
    @Autowired
    String selectedPath;

    /**
     * 输出目录
     */
    private String outputDir = FileUtils.OUTPUT_DIR;

    /**
     * Set in initViewObservable; BatchThread runs each command through it, and onDestroy calls
     * exit on it while a batch command is unfinished.
     */
    private RxFFmpegInvoke ffmpegInvoke;
    /**
     * The pickers are built on their first click and then reused, so a later click reopens the
     * same dialog.
     */
    private OptionPickerDialog formatPicker;
    private OptionPickerDialog samplingRatePicker;
    private OptionPickerDialog bitRatePicker;
    private OptionPickerDialog fadeInPicker;
    private OptionPickerDialog fadeOutPicker;

    /**
     * One reserved output path per batch input, in the same order as inputFiles and commandList,
     * so batchIndex indexes all three; prepareOutput counts these paths as taken.
     */
    private List<String> outputFiles = new ArrayList<>();
    private List<String> pendingFiles = new ArrayList<>();
    private List<String> skippedFiles = new ArrayList<>();
    /**
     * Created with the activity, so BatchThread posts its step to the thread that built the
     * activity.
     */
    private Handler handler = new Handler();
    /**
     * Index of the batch command now running. It starts at 0 and is raised by the step BatchThread
     * posts after each command; onDestroy compares it with commandList.size() to see whether a
     * command is still running.
     */
    private int batchIndex = 0;
    /**
     * Single-input file name without its extension; prepareOutput builds candidate names from it.
     */
    private String baseName = "";
    /**
     * Numeric suffix for prepareOutput's name search; set back to 0 before each input's search.
     */
    private int duplicateCount = 0;
    /**
     * FFmpeg argument arrays for a batch, one per input, built in startExtraction before the first
     * BatchThread starts.
     */
    private List<String[]> commandList = new ArrayList<>();
    private boolean enabled = true;
    private boolean cancelled = false;
    /**
     * Base names of the batch inputs, in input order, filled once in initData.
     */
    private List<String> baseNames = new ArrayList<>();
    /**
     * Read from LoginStateUtil on each start click; a finished single-file run lowers it by one
     * for a non-VIP user with uses left and saves it back.
     */
    private int freeTimes;

    private int samplingRateIndex = 0;//音频采样率下标
    private int bitRateIndex = 0;//音频比特率
    /**
     * buildExtractCommand adds every output path here as the command is built, before FFmpeg runs; a
     * failed batch command takes its path out again. The batch end broadcasts a media scan for
     * each of these paths.
     */
    private List<String> convertedFiles = new ArrayList<>();
    /**
     * Shown for the whole extraction and dismissed when it finishes, fails or is cancelled, and
     * again in onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the result of the latest prepareOutput call: the target for a single input, and after
     * the batch loop the last input's target, which the batch end posts to "updateMineFile".
     */
    private String outputFile = null;
    private String outputPath;
    /**
     * Saved format choice; index 5 makes initData show sampling-rate entry 0 and bit-rate entry 1
     * instead of the saved ones.
     */
    private int formatIndex;
    /**
     * Positions picked in the fade pickers; these are not saved, so a new activity starts at 0 and
     * adds no fade filter.
     */
    private int fadeInIndex;
    private int fadeOutIndex;
    private String sourcePath;
    private List<String> formats;
    private List<String> samplingRates;
    private List<String> bitRates;
    private String fileName;
    private boolean done;
    /**
     * Read from STIMULATE_COUNT in initData and set to 1 when the reward ad closes; the start flow
     * only logs it.
     */
    private int stimulateCount;
    private Dialog alipayDialog;
    /**
     * Made anew in each startExtraction; onDestroy disposes whichever one is current.
     */
    private ExtractSubscriber subscriber;
    private BatchSubscriber batchSubscriber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_extract_audio;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onStimulateSuccessCall() {
        ToastUtil.show("奖励领取成功");
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
        // Keeps the field and the stored STIMULATE_COUNT value in step, both at 1.
        stimulateCount = 1;
        LoginStateUtil.put(AppConstants.STIMULATE_COUNT, 1);
    }


    @Override
    public void initData() {
        super.initData();
        // The option lists come from string-array resources; the saved indexes read below must be
        // within these lists or get throws.
        formats = getFormat();
        samplingRates = getSamplingRate();
        bitRates = getBitRate();
        stimulateCount = (int) LoginStateUtil.get(AppConstants.STIMULATE_COUNT, 1);
        formatIndex = LoginStateUtil.getFormatIndex();
        loadingDialog = new LoadingDialog(this);
        viewModel.formatText.set(formats.get(formatIndex));
        samplingRateIndex = LoginStateUtil.getSamplingRateIndex();
        bitRateIndex = LoginStateUtil.getBitRateIndex();
        viewModel.samplingRateText.set(samplingRates.get(samplingRateIndex));
        viewModel.bitRateText.set(bitRates.get(bitRateIndex));
        // Format 5 overrides the saved rates with sampling-rate entry 0 and bit-rate entry 1, both
        // in the shown text and in the index fields, without saving them.
        if (formatIndex == 5) {
            viewModel.samplingRateText.set(samplingRates.get(0));
            viewModel.bitRateText.set(bitRates.get(1));
            samplingRateIndex = 0;
            bitRateIndex = 1;
        }
        //使用ARouter注入参数
        ARouter.getInstance().inject(this);
        // A non-empty "list" extra wins over selectedPath. For example, three paths give batch
        // mode with sourcePath set to the first, while one path behaves like a single
        // selectedPath.
        inputFiles = (List<String>) getIntent().getSerializableExtra("list");
        if (inputFiles == null || inputFiles.size() == 0) {
            sourcePath = selectedPath;
            isSingleFile = true;
            inputFiles = new ArrayList<>();
            inputFiles.add(selectedPath);
        }else {
            if (inputFiles.size()==1){
                isSingleFile = true;
            }else if (inputFiles.size()>=2){
                isSingleFile = false;
            }
            sourcePath = inputFiles.get(0);
        }
        // Without a usable path the activity closes here; the return keeps the player setup from
        // running on a null or empty path.
        if (sourcePath == null || sourcePath.equals("")) {
            ToastUtil.show("文件获取失败");
            finish();
            return;
        }
        // A single input needs only baseName; a batch fills baseNames in input order so
        // startExtraction can index it alongside inputFiles.
        if (isSingleFile){
            baseName = baseNameOf(sourcePath);
        }else {
            for (int i = 0; i < inputFiles.size(); i++) {
                String filePath = inputFiles.get(i);

                baseNames.add(baseNameOf(filePath));
            }
        }

        // The shown name comes from sourcePath, which in a batch is the first input, and labels
        // both the view model and the player title.
        File file = new File(sourcePath);
        if (file != null){
            fileName = file.getName();
        }

        viewModel.fileNameText.set(fileName);
        EventBus.getDefault().post("播放");
        // Back posts a FileUpdateBean with update set, the same event the batch end posts, before
        // closing.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUpdateBean fileUpdateBean = new FileUpdateBean();
                fileUpdateBean.setUpdate(true);
                EventBus.getDefault().post(fileUpdateBean);
                finish();
            }
        });
        StandardVideoController controller = new StandardVideoController(this);
        controller.setVideoControllerInterface(new EmptyMarker() {
        });
        binding.videoView.setVideoController(controller);
        // The player auto-rotates and draws on a SurfaceView; PathUtils.getPlayUrl turns the file
        // path into the URL it plays.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .autoRotate()
                .usingSurfaceView()
                .build();
        binding.videoView.setPlayerConfig(playerConfig);
        binding.videoView.setUrl(PathUtils.getPlayUrl(sourcePath));
        binding.videoView.setTitle(fileName);
        // A playback start failure shows a toast and closes the activity instead of leaving a
        // blank player.
        try {
            binding.videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("播放错误");
            ExtractAudioActivity.this.finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The player follows the activity lifecycle: resumed here, paused in onPause and released
        // in onDestroy.
        binding.videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoView.release();
        // The single-file subscriber is disposed, and a running batch command is stopped; the
        // batch's next step sees the destroyed activity and ends there.
        if (subscriber != null) {
            subscriber.dispose();
        }
        // A single input never fills commandList, so its size is 0 and exit is not called; in a
        // three-file batch, exit is called while batchIndex is 0, 1 or 2.
        if (batchIndex < commandList.size()) {
            ffmpegInvoke.exit();
        }
        loadingDialog.dismiss();
    }

    @Override
    public boolean isShowBannerAd() {
        // The banner ad shows only when the stored "musicEractBannerAd" flag is true; it defaults
        // to false.
        return (boolean)LoginStateUtil.get("musicEractBannerAd", false);
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // BatchThread needs this instance, so it must be set before the start button can be used.
        ffmpegInvoke = RxFFmpegInvoke.getInstance();
        viewModel.formatClick.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(@Nullable FeaturesViewModel viewModel) {

                if (formatPicker == null) {
                    formatPicker = new OptionPickerDialog(ExtractAudioActivity.this, formats, formatIndex)
                            .setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
                                @Override
                                public void onSelected(String text, int position) {
                                    // Saves the new format index and shows the text; choosing
                                    // position 5 also saves and shows sampling-rate entry 0 and
                                    // bit-rate entry 1, matching the override in initData.
                                    LoginStateUtil.setFormatIndex(position);
                                    viewModel.formatText.set(text);
                                    if (position == 5) {
                                        ExtractAudioActivity.this.viewModel.samplingRateText.set(samplingRates.get(0));
                                        ExtractAudioActivity.this.viewModel.bitRateText.set(bitRates.get(1));
                                        LoginStateUtil.setSamplingRate(samplingRates.get(0));
                                        LoginStateUtil.setBitRate(bitRates.get(1));
                                    }
                                }
                            });
                }
                formatPicker.showPicker();
            }
        });
        viewModel.samplingRateClick.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(@Nullable FeaturesViewModel viewModel) {
                if (samplingRatePicker == null) {
                    samplingRatePicker = new OptionPickerDialog(ExtractAudioActivity.this, samplingRates, samplingRateIndex)
                            .setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
                                @Override
                                public void onSelected(String text, int position) {
                                    // Both the index and the text are saved; buildExtractCommand
                                    // later reads the shown text back from the view model.
                                    LoginStateUtil.setSamplingRateIndex(position);
                                    LoginStateUtil.setSamplingRate(text);
                                    viewModel.samplingRateText.set(text);
                                }
                            });
                }
                samplingRatePicker.showPicker();
            }
        });
        viewModel.bitRateClick.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(@Nullable FeaturesViewModel viewModel) {
                if (bitRatePicker == null) {
                    bitRatePicker = new OptionPickerDialog(ExtractAudioActivity.this, bitRates, bitRateIndex)
                            .setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
                                @Override
                                public void onSelected(String text, int position) {
                                    // As with the sampling rate, the index and text are saved and
                                    // the shown text is what goes into the -ab argument.
                                    LoginStateUtil.setBitRateIndex(position);
                                    LoginStateUtil.setBitRate(text);
                                    viewModel.bitRateText.set(text);
                                }
                            });
                }
                bitRatePicker.showPicker();
            }
        });
        viewModel.fadeInClick.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(@Nullable FeaturesViewModel viewModel) {
                if (fadeInPicker == null) {
                    // The fade-out picker also uses the fade_in_title list.
                    fadeInPicker = new OptionPickerDialog(ExtractAudioActivity.this, getFadeIn())
                            .setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
                                @Override
                                public void onSelected(String text, int position) {
                                    viewModel.fadeInText.set(text);
                                    // The position is kept only in the field; buildExtractCommand
                                    // maps it to seconds through fadeSeconds.
                                    fadeInIndex = position;
                                }
                            });
                }
                fadeInPicker.showPicker();
            }
        });
        viewModel.fadeOutClick.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(@Nullable FeaturesViewModel viewModel) {
                if (fadeOutPicker == null) {
                    fadeOutPicker = new OptionPickerDialog(ExtractAudioActivity.this, getFadeIn())
                            .setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
                                @Override
                                public void onSelected(String text, int position) {
                                    viewModel.fadeOutText.set(text);
                                    // Same list as the fade-in picker, so the position maps to
                                    // seconds the same way.
                                    fadeOutIndex = position;
                                }
                            });
                }
                fadeOutPicker.showPicker();
            }
        });
        //开始
        viewModel.startClick.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(@Nullable FeaturesViewModel viewModel) {
                // The count is read again on every click. A single input with free uses left
                // starts at once; a batch, or no free uses, needs a login and then VIP or user
                // level 4. For example, a two-file batch with three free uses and no login opens
                // Login1Activity.
                freeTimes = LoginStateUtil.getFreeTimes();
                Log.e("aaa","number---->" + stimulateCount);
                if (freeTimes > 0 && isSingleFile) {
                    startExtraction();
                } else {
                    Log.e("aaa","是否登录..." + LoginStateUtil.isLogin());
                    if (LoginStateUtil.isLogin()) {
                        Log.e("aaa","是否会员..." + LoginStateUtil.isVip());
                        if (LoginStateUtil.isVip()) {
                            startExtraction();
                        } else {
                            // Logged in but not VIP: without loaded user info the login screen
                            // opens again; level 4 counts like VIP, any other level gets the VIP
                            // screen.
                            if (UserInfoHolder.userInfo != null) {
                                int userLevel = UserInfoHolder.userInfo.getUserLevel();
                                Log.e("aaa","是否永久会员..." + userLevel);
                                if (userLevel == 4) {
                                    startExtraction();
                                } else {
                                    ToastUtil.show("免费次数已使用完");
                                    startActivity(new Intent(ExtractAudioActivity.this, VipActivity.class));
                                }
                            } else {
                                startActivity(new Intent(ExtractAudioActivity.this, Login1Activity.class));
                            }

                        }
                    } else {
                        startActivity(new Intent(ExtractAudioActivity.this, Login1Activity.class));
                    }

                }
            }
        });
    }

    @Override
    public void setAlipaySuccess(boolean isSuccess) {
        // After payment the pay dialog closes, "登录成功" is posted and extraction starts at once,
        // skipping the start button's checks.
        super.setAlipaySuccess(isSuccess);
        ToastUtil.show("支付成功");
        if (alipayDialog != null && alipayDialog.isShowing()) {
            alipayDialog.dismiss();
        }
        EventBus.getDefault().post("登录成功");

        startExtraction();

    }


    /**
     * The resource order fixes the indexes saved through LoginStateUtil and the format-5 special
     * case; the text itself, lowercased, becomes the output extension.
     */
    public List<String> getFormat() {
        List<String> list = new ArrayList<>();
        String[] formatTitles = getResources().getStringArray(R.array.audio_format_title);
        for (int i = 0; i < formatTitles.length; i++) {
            list.add(formatTitles[i]);
        }
        return list;
    }

    /**
     * Entries are passed unchanged to FFmpeg's -ar.
     */
    public List<String> getSamplingRate() {
        List<String> list = new ArrayList<>();
        String[] paramsArrys = getResources().getStringArray(R.array.sampling_rate_title);
        for (int i = 0; i < paramsArrys.length; i++) {
            list.add(paramsArrys[i]);
        }
        return list;
    }

    /**
     * Entries get "k" appended for FFmpeg's -ab, so "128" becomes "128k".
     */
    public List<String> getBitRate() {
        List<String> list = new ArrayList<>();
        String[] paramsArrys = getResources().getStringArray(R.array.bit_ate_title);
        for (int i = 0; i < paramsArrys.length; i++) {
            list.add(paramsArrys[i]);
        }
        return list;
    }

    /**
     * Builds a fresh list on every call; fadeSeconds calls it for each lookup, and both fade
     * pickers use it.
     */
    public List<String> getFadeIn() {
        List<String> list = new ArrayList<>();
        String[] paramsArrys = getResources().getStringArray(R.array.fade_in_title);
        for (int i = 0; i < paramsArrys.length; i++) {
            list.add(paramsArrys[i]);
        }
        return list;
    }


    /**
     * 开始提取
     */
    private void startExtraction() {
        loadingDialog.show();
        // The directory is created before names are probed, so the exists checks and FFmpeg's
        // write both target it.
        new File(outputDir).mkdirs();
        // Made for both modes, though only the single-input branch subscribes it.
        subscriber = new ExtractSubscriber(this);
        if (isSingleFile) {
            Log.e("aaa","NewMyRxFFmpegSubscriber...1");
            // The candidate is outputDir, baseName, ".", and the lowercased format text joined
            // directly; for example, baseName "clip" with format "MP3" tries outputDir +
            // "clip.mp3" first.
            duplicateCount = 0;
            prepareOutput(outputDir + baseName + "." + viewModel.formatText.get().toLowerCase(), baseName);
            String[] command = buildExtractCommand(sourcePath, outputFile);
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command)
                    .subscribe(subscriber);
        } else {
            Log.e("aaa","NewMyRxFFmpegSubscriber...2");
            // All three lists are emptied before the loop; outputFiles must be cleared because
            // prepareOutput treats its entries as taken.
            outputFiles.clear();
            commandList.clear();
            convertedFiles.clear();

            for (int i = 0; i < inputFiles.size(); i++) {
                // Each input restarts its suffix search, and its reserved path is added to
                // outputFiles before the next input, so "a/clip.mp4" and "b/clip.mov" get clip.mp3
                // and clip1.mp3.
                duplicateCount = 0;

                prepareOutput(outputDir + baseNames.get(i) + "." + viewModel.formatText.get().toLowerCase(), baseNames.get(i));
                outputFiles.add(outputFile);
                String[] command = buildExtractCommand(inputFiles.get(i), outputFile);
                commandList.add(command);
            }
            // The first thread runs commandList.get(batchIndex); each later one is started from
            // the posted step.
            new BatchThread().start();
        }

    }

    /**
     * The file name up to its last '.'. For example, "/a/b/clip.mp4" gives "clip"; a file name
     * without a dot is kept whole.
     */
    private static String baseNameOf(String path) {
        // A path with no '/' gives lastIndexOf -1, so the whole path is taken as the name.
        String name = path.substring(path.lastIndexOf("/") + 1);
        return name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
    }

    /**
     * Probes name, name1, name2 and so on until a path does not exist, then stores it in
     * outputFile. For example, with "song.mp3" and "song1.mp3" present, the result is "song2.mp3".
     * Paths reserved earlier in the same batch count as taken, so two inputs with the same base
     * name get different outputs.
     */
    private void prepareOutput(String outputPath, String baseName) {
        // The local File shadows the field of the same name; the field is set only through
        // this.outputFile below.
        File outputFile = new File(outputPath);
        if (outputFile.exists() || outputFiles.contains(outputPath)) {
            duplicateCount++;
            // Each retry rebuilds the path from outputDir and baseName, so the recursion depth
            // equals the number of taken candidates before a free one.
            prepareOutput(outputDir + baseName + duplicateCount + "." + viewModel.formatText.get().toLowerCase(), baseName);
        } else {
            this.outputFile = outputPath;
        }
    }

    /**
     * Runs one batch command, commandList.get(batchIndex), on a background thread and, once
     * runCommand returns, posts a step to the handler that starts the next thread or ends the
     * batch.
     */
    class BatchThread extends Thread {
        @Override
        public void run() {
            ffmpegInvoke.runCommand(commandList.get(batchIndex), new RxFFmpegInvoke.IFFmpegListener() {
                // Completion is handled by the step posted after runCommand returns, not in these
                // callbacks.
                @Override
                public void onFinish() {
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    // Progress is capped at 99 and prefixed with the zero-based batch position;
                    // the third of three files at 45% shows "(2/3)45%".
                    if (progress > 0) {
                        if (progress > 99) {
                            progress = 99;
                        }
                        LiveDataBus.get().with("time", String.class).postValue("(" + batchIndex + "/" + inputFiles.size() + ")" + progress + "%");
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(String message) {
                    // The failed file was never written: it is left out of the scan at the end,
                    // and the message is shown.
                    convertedFiles.remove(outputFiles.get(batchIndex));
                    ToastUtil.show(message);
                }
            });

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // This runs on the main thread through the handler, so batchIndex and the UI
                    // are changed on one thread. A destroyed activity ends the batch here.
                    if (isDestroyed()) {
                        return;
                    }
                    batchIndex++;
                    // inputFiles and commandList have the same size, so this compares against the
                    // number of commands.
                    if (batchIndex < inputFiles.size()) {
                        new BatchThread().start();
                    } else {
                        // Batch end: the dialog closes, each path still in convertedFiles gets a
                        // media-scan broadcast, and the update events are posted before the
                        // activity finishes.
                        loadingDialog.dismiss();
                        if (convertedFiles.size() > 0) {
                            for (int i = 0; i < convertedFiles.size(); i++) {
                                String convertedFile = convertedFiles.get(i);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.parse("file://" + convertedFile)));
                            }
                        }
                        Log.e("aaa", "批量提取...1");
                        // outputFile here is the last input's reserved path, left from the loop in
                        // startExtraction.
                        LiveDataBus.get().with("updateMineFile", String.class).postValue(outputFile);
                        LiveDataBus.get().with("backHome", String.class).postValue("backHome");
                        FileUpdateBean fileUpdateBean = new FileUpdateBean();
                        fileUpdateBean.setUpdate(true);
                        EventBus.getDefault().post(fileUpdateBean);
                        FileUpdateBean2 fileUpdateBean2 = new FileUpdateBean2();
                        fileUpdateBean2.setUpdate(true);
                        EventBus.getDefault().post(fileUpdateBean2);
                        ExtractAudioActivity.this.finish();
                    }
                }
            };
            // Posting from the background thread moves the index change, the next thread start and
            // the UI work to the handler's thread.
            handler.post(runnable);
        }

    }

    /**
     * Only input and output are given, so FFmpeg chooses streams and codec from the output
     * extension with its default settings.
     */
    public String[] buildPlainExtractCommand(String videoPath, String audioPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(videoPath);
        cmdlist.append(audioPath);
        return cmdlist.build();
    }

    /**
     * Takes the stream at index 1 of the first input, encodes it at 64k and forces the mp3
     * container.
     */
    public String[] buildMp3ExtractCommand(String videoPath, String audioPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(videoPath);
        cmdlist.append("-map");
        cmdlist.append("0:1");
        cmdlist.append("-b:a");
        cmdlist.append("64k");
        cmdlist.append("-f");
        cmdlist.append("mp3");
        cmdlist.append(audioPath);

        return cmdlist.build();
    }

    /**
     * Builds "-i <in> -ab <bitrate>k -ar <rate> [-af <fades>] <out>". The container and codec
     * follow from the output file's extension. Building the command also records the output in
     * convertedFiles.
     */
    public String[] buildExtractCommand(String videoPath, String audioPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(videoPath);
        cmdlist.append("-ab");
        // The bit-rate text is used with "k" appended, for example "192" becomes "192k"; the
        // sampling-rate text below goes to -ar as it is.
        cmdlist.append(viewModel.bitRateText.get() + "k");
        cmdlist.append("-ar");
        cmdlist.append(viewModel.samplingRateText.get());
        // 淡入淡出：fade_in_title 的第0项为"无"，其余为秒数
        List<String> fades = new ArrayList<>();
        if (fadeInIndex > 0) {
            // Fade-in starts at time 0; an entry whose digits are 3 gives afade=t=in:d=3.
            fades.add("afade=t=in:d=" + fadeSeconds(fadeInIndex));
        }
        if (fadeOutIndex > 0) {
            int fadeOut = fadeSeconds(fadeOutIndex);
            // The fade-out starts at the input's duration in seconds minus the fade length; 125000
            // from getDurationMillis with a 5-second fade gives st=115.0.
            float start = MediaFormatter.getDurationMillis(videoPath) / 1000f - fadeOut;
            fades.add("afade=t=out:st=" + start + ":d=" + fadeOut);
        }
        // Both fades join into one filter chain, for example
        // "afade=t=in:d=2,afade=t=out:st=118.0:d=5".
        if (!fades.isEmpty()) {
            cmdlist.append("-af");
            cmdlist.append(TextUtils.join(",", fades));
        }
        Log.e("aaa", "批量提取..." + audioPath);
        // Recorded before FFmpeg runs; BatchThread's onError takes the path out again if that
        // command fails.
        convertedFiles.add(audioPath);
        cmdlist.append(audioPath);
        return cmdlist.build();
    }

    /**
     * Every non-digit character of the picked entry is dropped and the rest parsed, so an entry
     * reading "10s" gives 10.
     */
    private int fadeSeconds(int index) {
        return Integer.parseInt(getFadeIn().get(index).replaceAll("\\D", ""));
    }

    /**
     * Resamples, forces two channels, sets the bit rate and -vol 60, and names the container with
     * the format text as shown, not lowercased.
     */
    public String[] buildConvertCommand(String inputFile, String outputFile) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(inputFile);
        cmdlist.append("-ar");
        cmdlist.append(viewModel.samplingRateText.get());
        cmdlist.append("-ac");
        cmdlist.append("2");
        cmdlist.append("-ab");
        cmdlist.append(viewModel.bitRateText.get() + "k");
        cmdlist.append("-vol");
        cmdlist.append("60");
        cmdlist.add("-f");
        cmdlist.add(viewModel.formatText.get());
        cmdlist.append(outputFile);
        return cmdlist.build();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        LogUtils.log("orientation--->", orientation);
        // Landscape sets the window's fullscreen flag; any other orientation leaves fullscreen
        // through ScreenUtils.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ScreenUtils.exitFullScreen(this);
        }
    }

    @Override
    public void onStimulateFallCall() {
        // When the reward ad fails, a toast explains and the VIP screen opens.
        super.onStimulateFallCall();
        ToastUtil.show("请稍后再来领取奖励吧,成为高级用户可以无限次使用哦");
        StatusBarUtil.navigate("/qihe/VipActivity");
    }


    /**
     * Receives the callbacks of a single-input RxFFmpeg run and reaches the activity through a
     * weak reference.
     */
    public class ExtractSubscriber extends RxFFmpegSubscriber {
        private WeakReference<ExtractAudioActivity> activityRef;

        public ExtractSubscriber(ExtractAudioActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            ExtractAudioActivity activity = activityRef.get();
            // Single input: the dialog closes, the file is scanned and a toast plus "音频" follow
            // the scan, a free use is spent for a non-VIP user with uses left (2 becomes 1 and is
            // saved), the path is posted and the audition screen opens with it before finishing.
            activity.done = true;
            if (activity.isSingleFile) {
                if (activity != null) {
                    activity.loadingDialog.dismiss();
                }
                MediaScannerConnection.scanFile(activity, new String[]{activity.outputFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ToastUtil.show("保存成功");
                        EventBus.getDefault().post("音频");
                    }
                });
                if (!LoginStateUtil.isVip()) {
                    if (activity.freeTimes > 0) {
                        activity.freeTimes = activity.freeTimes - 1;
                        LoginStateUtil.setFreeTimes(ExtractAudioActivity.this.freeTimes);
                    }
                }
                LiveDataBus.get().with("updateMineFile", String.class).postValue(activity.outputFile);
                LiveDataBus.get().with("backHome", String.class).postValue("backHome");
                StatusBarUtil.navigateWithParams("/qihe/AuditionActivity", "chosePath", activity.outputFile, "choseType", true);

                activity.finish();
            } else {
                // Batch branch: raises batchIndex and runs the next command while batchIndex is
                // below inputFiles.size() - 1, otherwise closes the dialog, posts the update
                // events and finishes.
                batchIndex++;
                if (batchIndex < inputFiles.size() - 1) {
                    Log.e("aaa", "NewMyRxFFmpegSubscriber...3");
                    batchSubscriber = new BatchSubscriber(activity);
                    RxFFmpegInvoke.getInstance()
                            .runCommandRxJava(commandList.get(batchIndex))
                            .subscribe(subscriber);
                } else {
                    if (activity != null) {
                        activity.loadingDialog.dismiss();
                    }
                    Log.e("aaa", "批量提取...2");
                    LiveDataBus.get().with("updateMineFile", String.class).postValue(activity.outputFile);
                    LiveDataBus.get().with("backHome", String.class).postValue("backHome");
                    FileUpdateBean fileUpdateBean = new FileUpdateBean();
                    fileUpdateBean.setUpdate(true);
                    EventBus.getDefault().post(fileUpdateBean);
                    activity.finish();
                }

            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            ExtractAudioActivity activity = activityRef.get();
            if (activity == null) return;

            // Progress is capped at 99 and shown as a plain percent, without the batch position
            // used by BatchThread.
            if (progress > 0) {
                if (progress > 99) {
                    progress = 99;
                }
                LiveDataBus.get().with("time", String.class).postValue(progress + "%");
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only closes the dialog; the activity stays open.
            ExtractAudioActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String message) {
            ExtractAudioActivity activity = activityRef.get();
            // The FFmpeg message is shown even when the activity is gone; the dialog is closed
            // only while it still exists.
            ToastUtil.show(message);
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Another RxFFmpeg callback set: on finish it closes the dialog, then either refreshes, scans
     * and opens the audition screen for a single input, or posts the batch update events, and
     * finishes the activity in both cases.
     */
    public class BatchSubscriber extends RxFFmpegSubscriber {
        private WeakReference<ExtractAudioActivity> activityRef;

        public BatchSubscriber(ExtractAudioActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            ExtractAudioActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
            if (activity.isSingleFile) {
                FileUtils.updateFile(activity.outputFile);
                MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        EventBus.getDefault().post("音频");
                    }
                });
                // As in ExtractSubscriber, a non-VIP user with free uses left spends one, and the
                // lowered count is saved.
                if (!LoginStateUtil.isVip()) {
                    if (activity.freeTimes > 0) {
                        activity.freeTimes = activity.freeTimes - 1;
                        LoginStateUtil.setFreeTimes(ExtractAudioActivity.this.freeTimes);
                    }
                }
                LiveDataBus.get().with("updateMineFile", String.class).postValue(activity.outputPath);
                LiveDataBus.get().with("backHome", String.class).postValue("backHome");
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + activity.outputPath)));
                StatusBarUtil.navigateWithParams("/qihe/AuditionActivity", "chosePath", activity.outputPath, "choseType", true);

            } else {
                Log.e("aaa", "批量提取...3");
                LiveDataBus.get().with("updateMineFile", String.class).postValue(activity.outputFile);
                LiveDataBus.get().with("backHome", String.class).postValue("backHome");
                FileUpdateBean fileUpdateBean = new FileUpdateBean();
                fileUpdateBean.setUpdate(true);
                EventBus.getDefault().post(fileUpdateBean);
            }
            activity.finish();
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            ExtractAudioActivity activity = activityRef.get();
            if (activity == null) return;

            // Same capping as ExtractSubscriber: values above 99 show as 99%, and 0 posts nothing.
            if (progress > 0) {
                if (progress > 99) {
                    progress = 99;
                }
                LiveDataBus.get().with("time", String.class).postValue(progress + "%");
            }
        }

        @Override
        public void onCancel() {
            ExtractAudioActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String message) {
            ExtractAudioActivity activity = activityRef.get();
            ToastUtil.show(message);
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
