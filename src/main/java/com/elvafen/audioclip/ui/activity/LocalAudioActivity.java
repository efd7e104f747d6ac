/*
 * Lets the user pick one or more audio files from four tabs and then starts the operation named by
 * the route argument fromPath. The route injects fromPath and an optional preselected file.
 * fromPath decides whether the selection is one file or an ordered map of several files keyed by
 * path. Each tab fragment reports picks through one shared listener, which updates the selection
 * and the view model's next-step flag, then pushes the current selection back to the tabs. Next
 * step checks the files and charges a use to non-members for some operations. It then opens an
 * editor screen, shows the format dialog, runs an FFmpeg job with progress in a dialog, or returns
 * the file to the caller.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityLocalAudioBinding;
import com.elvafen.audioclip.dbhelp.SearchHistoryHelp;
import com.elvafen.audioclip.dialog.AudioConversionBottomSheetDialog;
import com.elvafen.audioclip.dialog.MemberSubscriptionDialog;
import com.elvafen.audioclip.dialog.WorkProgressDialog;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.model.SearchHistoryBean;
import com.elvafen.audioclip.ui.fragment.LocalAudioFragment;
import com.elvafen.audioclip.ui.fragment.LocalCommonFragment;
import com.elvafen.audioclip.ui.fragment.LocalFileFragment;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.RxFFmpegHelper;
import com.elvafen.audioclip.viewmodel.LocalAudioViewModel;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.KLog;
import com.xinqidian.adcommon.util.MyStatusBarUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Routed screen. Callers pass fromPath, which is required because initData closes the screen
 * without it, and may pass chosePath.
 */
@Route(path = "/shimu/LocalAudioActivity")
public class LocalAudioActivity extends BaseActivity<ActivityLocalAudioBinding, LocalAudioViewModel> {

    /**
     * Operation the picker was opened for. It sets the title, whether several files are kept
     * (merge and mix only), whether next step spends a use, and what next step does.
     */
    public enum FromPath {
        FROM_CUT_AUDIO,
        FROM_MERGE_AUDIO,
        FROM_VARIABLE_SPEED,
        FROM_FORMAT_CONVERSION,
        FROM_MIX_AUDIO,
        FROM_STEREO_SEPARATE,
        FROM_STEREO_SYNTHESIS,
        FROM_STEREO_SURROUND,
    }

    /**
     * Tab kinds. Their order matches the fragments array, strTitles and the setState calls in
     * initData, and getFragmentsShouldRefresh depends on that.
     */
    public enum FragmentType {
        MULTIMEDIA,
        RECORDING,
        CLIP,
        FILE
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_local_audio;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * Tab titles, indexed by pager position in step with fragments.
     */
    private String[] strTitles = {"媒体库", "录音", "剪辑", "文件"};
    /**
     * Default tab fragments in FragmentType order. initData may swap entries for fragments the
     * fragment manager restored after recreation.
     */
    private LocalCommonFragment<?, ?>[] fragments = {
            LocalAudioFragment.newInstance(),
            LocalAudioFragment.newInstance(),
            LocalAudioFragment.newInstance(),
            LocalFileFragment.newInstance()};

    /**
     * Optional file to preselect, filled by ARouter.inject in initData.
     */
    @Autowired
    MusicInfo chosePath;
    /**
     * Required route argument, filled by ARouter.inject. If it is null, initData finishes the
     * screen.
     */
    @Autowired
    FromPath fromPath;


    /**
     * Current pick in single-file modes. Null means nothing is chosen.
     */
    private MusicInfo singleFile;
    /**
     * Picks in merge and mix modes, keyed by path. Each path is held once, and iteration follows
     * pick order, which is the order that reaches the JSON sent to the merge screen.
     */
    private LinkedHashMap<String, MusicInfo> multipleFiles = new LinkedHashMap<>();

    /**
     * Callback each tab uses to report a pick change. It passes the item left and the item chosen,
     * and either may be null.
     */
    public interface ChooseItemsChangeListener {
        void onChange(FragmentType fragmentType, MusicInfo singleUnSelect, MusicInfo singleSelect);
    }

    private ChooseItemsChangeListener chooseItemsChangeListener = new ChooseItemsChangeListener() {

        @Override
        public void onChange(FragmentType fragmentType, MusicInfo itemUnSelect, MusicInfo itemSelect) {
            // In multi modes removal runs before adding, so the same path reported as both
            // unselected and selected stays selected. Items with an empty path are ignored.
            if (fromPath == FromPath.FROM_MERGE_AUDIO || fromPath == FromPath.FROM_MIX_AUDIO) {
                if (itemUnSelect != null && !TextUtils.isEmpty(itemUnSelect.getPath())) {
                    multipleFiles.remove(itemUnSelect.getPath());
                }
                if (itemSelect != null && !TextUtils.isEmpty(itemSelect.getPath())) {
                    multipleFiles.put(itemSelect.getPath(), itemSelect);
                }
            } else {
                // In single modes the new pick replaces the old one, and a null itemSelect clears
                // it.
                singleFile = itemSelect;
            }
            // Example: merge with one pick gives false and two picks give true. Any non-null
            // single-mode pick gives true.
            viewModel.boolClickNextStep.set(singleFile != null || multipleFiles.size() > 1);
            // Every fragment is told, the one that raised the change too: each reloads its list
            // when shown again and marks it from the selection it was told last.
            notifyOtherFragmentRefresh(null);
        }
    };

    /**
     * Builds the current selection as a list: the map values in pick order, the single file, or
     * empty. It hands that list to refreshUI of every fragment except the one of fragmentType;
     * null reaches all four.
     */
    private void notifyOtherFragmentRefresh(FragmentType fragmentType) {
        LocalCommonFragment<?, ?>[] fragmentsRefresh = getFragmentsShouldRefresh(fragmentType);
        List<MusicInfo> listRefresh = new ArrayList<>();
        if (fromPath == FromPath.FROM_MERGE_AUDIO || fromPath == FromPath.FROM_MIX_AUDIO) {
            Collection<MusicInfo> collection = multipleFiles.values();
            if (collection.size() > 0) {
                listRefresh.addAll(collection);
            }
        } else {
            if (singleFile != null) {
                listRefresh.add(singleFile);
            }
        }

        for (LocalCommonFragment<?, ?> fragment : fragmentsRefresh) {
            fragment.refreshUI(listRefresh);
        }
    }

    /**
     * Returns every fragment except the one at the index matching fragmentType (all four for
     * null). This relies on fragments[0..3] being ordered MULTIMEDIA, RECORDING, CLIP, FILE, as
     * set in initData.
     */
    private LocalCommonFragment<?, ?>[] getFragmentsShouldRefresh(FragmentType fragmentType) {
        List<LocalCommonFragment<?, ?>> list = new ArrayList<>();
        if (fragmentType != FragmentType.MULTIMEDIA) {
            list.add(fragments[0]);
        }

        if (fragmentType != FragmentType.RECORDING) {
            list.add(fragments[1]);
        }

        if (fragmentType != FragmentType.CLIP) {
            list.add(fragments[2]);
        }

        if (fragmentType != FragmentType.FILE) {
            list.add(fragments[3]);
        }
        // toArray fills this presized array and returns it.
        LocalCommonFragment<?, ?>[] arrays = new LocalCommonFragment[list.size()];
        return list.toArray(arrays);
    }

    /**
     * Built in initData and shown by next step in format-conversion mode.
     */
    private AudioConversionBottomSheetDialog audioConversionBottomSheetDialog;
    /**
     * Called with the chosen format and file. It resets the progress dialog and starts an FFmpeg
     * conversion whose progress and outcome reach workProgressDialog through a new subscriber.
     * That subscriber replaces the field, so onDestroy disposes the latest job.
     */
    private AudioConversionBottomSheetDialog.OnClickCallbackListener onConversionClickCallbackListener =
            new AudioConversionBottomSheetDialog.OnClickCallbackListener() {
                @Override
                public void onCallback(String strFormat, @NonNull MusicInfo musicInfo) {
                    workProgressDialog.reset();
                    myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(LocalAudioActivity.this);
                    RxFFmpegHelper.audioFormatConversion(musicInfo.getPath(), strFormat, myRxFFmpegSubscriber);
                }
            };


    /**
     * Ad reward for anyone who is not both logged in and VIP: adds one use to the stored count,
     * capped at 1000000. Example: 5 becomes 6 with a toast; 999999 becomes 1000000; at 1000000
     * nothing is written and no toast shows.
     */
    @Override
    public void onStimulateSuccessDissmissCall() {
        if (!SharedPreferencesUtil.isLogin() || !SharedPreferencesUtil.isVip()) {
            int intUseTimes = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
            if (intUseTimes < 1000000) {
                intUseTimes = Math.min(intUseTimes + 1, 1000000);
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, intUseTimes);
                ToastUtils.show("恭喜您, 成功增加次数!");
            }
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);

        MyStatusBarUtil.setColor(this, Color.parseColor("#FF151818"), 0);
    }

    /**
     * Subscriber of the most recent FFmpeg job. onDestroy disposes it if it is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    private WorkProgressDialog workProgressDialog;

    @Override
    public void initData() {
        super.initData();

        // One-time hint. The flag defaults to true, the dialog shows once, then false is stored so
        // later visits skip it.
        boolean isNeedShow = (boolean) SharedPreferencesUtil.getParam("meitigenggai", true);

        if (isNeedShow) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("媒体中找不到音频可以在右边文件列表中根据路径选取哦")
                    .setPositiveButton("确认", null)
                    .show();
            SharedPreferencesUtil.setParam("meitigenggai", false);
        }

        // Route arguments must be injected before fromPath and chosePath are read below.
        ARouter.getInstance().inject(this);
        if (fromPath == null) {
            finish();
            return;
        }

        // After a recreation the pager shows the fragments the fragment manager restored (found
        // by the pager's tags), so those take the places of the new instances and are set up.
        for (int i = 0; i < fragments.length; i++) {
            // Without this swap, setState and refreshUI below would reach fresh instances that the
            // pager never shows.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            if (restored != null) fragments[i] = (LocalCommonFragment<?, ?>) restored;
        }

        //如果已传入预选文件
        if (chosePath != null) {
            // In merge and mix the preselected file is stored, but next step stays disabled
            // because at least two files are needed.
            if (fromPath == FromPath.FROM_MERGE_AUDIO || fromPath == FromPath.FROM_MIX_AUDIO) {
                //多个文件
                multipleFiles.put(chosePath.getPath(), chosePath);
            } else {
                singleFile = chosePath;
                //不需要主动点击， 此时可以点击下一步操作
                viewModel.boolClickNextStep.set(true);
            }

            // Every tab is told about the preselected file so it can mark it.
            List<MusicInfo> listRefresh = new ArrayList<>();
            listRefresh.add(chosePath);

            for (LocalCommonFragment<?, ?> fragment : fragments) {
                fragment.refreshUI(listRefresh);
            }
        }

        // Title only. Every FromPath value has a case.
        switch (fromPath) {
            case FROM_CUT_AUDIO:
                viewModel.topTitle.set("裁剪音频");
                break;
            case FROM_MERGE_AUDIO:
                viewModel.topTitle.set("合并音频");
                break;
            case FROM_VARIABLE_SPEED:
                viewModel.topTitle.set("变调变速");
                break;
            case FROM_FORMAT_CONVERSION:
                viewModel.topTitle.set("格式转换");
                break;
            case FROM_MIX_AUDIO:
                viewModel.topTitle.set("混音");
                break;
            case FROM_STEREO_SEPARATE:
                viewModel.topTitle.set("立体声分离");
                break;
            case FROM_STEREO_SYNTHESIS:
                viewModel.topTitle.set("立体声合成");
                break;
            case FROM_STEREO_SURROUND:
                viewModel.topTitle.set("立体声环绕");
                break;

        }
        viewModel.fromPath = fromPath;

        //设置Fragment属性
        fragments[0].setState(fromPath, FragmentType.MULTIMEDIA, chooseItemsChangeListener);
        fragments[1].setState(fromPath, FragmentType.RECORDING, chooseItemsChangeListener);
        fragments[2].setState(fromPath, FragmentType.CLIP, chooseItemsChangeListener);
        fragments[3].setState(fromPath, FragmentType.FILE, chooseItemsChangeListener);


        // One tab is added per fragment before the pager is attached.
        for (LocalCommonFragment<?, ?> fragment : fragments) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }

        // The adapter serves the fragments array by position, with strTitles as page titles.
        binding.viewPager.setAdapter(new LocalAudioFragmentPageAdapter(getSupportFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        // Tab clicks jump straight to the page without a smooth scroll.
        binding.tabLayout.setOnTabSelectedListener(new XTabLayout.ViewPagerOnTabSelectedListener(binding.viewPager) {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });


        // Dialogs are created once here. The conversion dialog calls back into
        // onConversionClickCallbackListener.
        workProgressDialog = WorkProgressDialog.getInstance(this);
        audioConversionBottomSheetDialog = AudioConversionBottomSheetDialog
                .getInstance(this, onConversionClickCallbackListener);

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.tvTopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with the same fromPath. Request code 291 is the one
                // onActivityResult checks.
                ARouter.getInstance().build("/qihe/LocalAudioSearchActivity")
                        .withObject("fromPath", fromPath)
                        .navigation(LocalAudioActivity.this, 291);
            }
        });

        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi modes need at least two entries, each with a non-empty path to an existing
                // file. The first failure shows a toast and stops the step.
                if (fromPath == FromPath.FROM_MERGE_AUDIO || fromPath == FromPath.FROM_MIX_AUDIO) {
                    if (multipleFiles == null || multipleFiles.size() == 0) {
                        ToastUtils.show("请先选择要处理的文件!");
                        return;
                    }
                    if (multipleFiles.size() < 2) {
                        ToastUtils.show("最少选择2个文件!");
                        return;
                    }

                    boolean boolExist = true;
                    for (MusicInfo musicInfo : multipleFiles.values()) {
                        if (musicInfo == null || TextUtils.isEmpty(musicInfo.getPath())) {
                            ToastUtils.show("文件异常，请重新选择");
                            boolExist = false;
                            break;
                        }
                        if (!new File(musicInfo.getPath()).exists()) {
                            String strName = musicInfo.getName();
                            if (TextUtils.isEmpty(strName)) {
                                ToastUtils.show("文件不存在或已损坏!");
                            } else {
                                ToastUtils.show(strName + "不存在或已损坏!");
                            }
                            boolExist = false;
                            break;
                        }
                    }
                    if (!boolExist) {
                        return;
                    }
                } else {
                    // Single modes need a pick whose path exists on disk.
                    if (singleFile == null) {
                        ToastUtils.show("请先选择要处理的文件");
                        return;
                    } else {
                        if (TextUtils.isEmpty(singleFile.getPath()) || !new File(singleFile.getPath()).exists()) {
                            ToastUtils.show("文件不存在或已损坏!");
                            return;
                        }
                    }
                }

                // Non-members spend one use per successful next step. This happens after the file
                // checks pass, so invalid selections cost nothing. At zero or below, the
                // subscription dialog is shown instead and nothing proceeds. The editors (cut,
                // speed, merge, mix) check and spend on save themselves.
                if ((!SharedPreferencesUtil.isLogin() || !SharedPreferencesUtil.isVip())
                        && fromPath != FromPath.FROM_CUT_AUDIO && fromPath != FromPath.FROM_VARIABLE_SPEED
                        && fromPath != FromPath.FROM_MERGE_AUDIO && fromPath != FromPath.FROM_MIX_AUDIO) {
                    // Charged modes are format conversion and the three stereo modes. Example: a
                    // stored count of 1 becomes 0 and the step goes on; the next try reads 0 and
                    // opens the subscription dialog instead.
                    int intUseTimes = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
                    if (intUseTimes <= 0) {
                        MemberSubscriptionDialog.getInstance(LocalAudioActivity.this)
                                .setOnMemberSubscriptionClickListener(new MemberSubscriptionDialog.SimpleMemberSubscriptionClickListener() {
                                    @Override
                                    public void onClickWatchAd() {
                                        showStimulateAd();
                                    }

                                    @Override
                                    public void onClickBecomeMember() {
                                        ActivityUtil.start("/qihe/VipActivity");
                                    }
                                }).show();
                        return;
                    }

                    int newNum = intUseTimes - 1;
                    // This call runs before the counter write below, so the value left stored is
                    // newNum, not the 3 written inside updateSearchHistory.
                    updateSearchHistory(newNum);
                    //每次点击下一步就减少使用次数！
                    SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, newNum);
                }


                switch (fromPath) {
                    // 裁剪音频
                    case FROM_CUT_AUDIO:
                        // singleFile is non-null here because the single-mode checks above passed.
                        ActivityUtil.start("/qihe/AudioClipActivity", "path", singleFile.getPath());
                        break;
                    //合并音频
                    case FROM_MERGE_AUDIO:
                        KLog.e("musico--->", new Gson().toJson(multipleFiles));
                        // The selection map goes out as JSON, an object keyed by path in pick
                        // order.
                        ActivityUtil.start("/qihe/MergeActivity", "chosePath", new Gson().toJson(multipleFiles));
                        break;
                    //变调变速

                    case FROM_VARIABLE_SPEED:
                        ActivityUtil.start("/qihe/variableSpeedActivity", "chosePath", singleFile.getPath());
                        break;
                    //格式转换
                    case FROM_FORMAT_CONVERSION:
                        audioConversionBottomSheetDialog.setSelectItem(singleFile);
                        audioConversionBottomSheetDialog.show();
                        break;
                    //混音
                    case FROM_MIX_AUDIO:
                        // Same merge screen, with isRemax true for mixing.
                        ActivityUtil.start("/qihe/MergeActivity",
                                "chosePath", new Gson().toJson(multipleFiles),
                                "isRemax", true);
                        break;
                    //立体声分离
                    case FROM_STEREO_SEPARATE:
                        // Separation runs in place, with progress and outcome shown in
                        // workProgressDialog.
                        workProgressDialog.reset();
                        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(LocalAudioActivity.this);
                        RxFFmpegHelper.audioStereoSeparate(singleFile.getPath(), myRxFFmpegSubscriber);
                        break;
                    //立体声合成
                    case FROM_STEREO_SYNTHESIS:
                        // Returns the picked file to the caller as the "data" extra and closes.
                        setResult(RESULT_OK, new Intent().putExtra("data", singleFile));
                        finish();
                        break;
                    case FROM_STEREO_SURROUND:
                        ToastUtils.show("待开发...");
                        break;
                }
            }
        });
    }

    private List<SearchHistoryBean> historyList = new ArrayList<>();

    /**
     * Deletes every history row whose message equals the stored "Phone" value, which defaults to
     * empty. It then inserts one row holding that value, the count as text in the type field, and
     * the current time. Finally it reloads historyList and writes 3 to the use counter.
     */
    private void updateSearchHistory(int msg) {
        historyList = SearchHistoryHelp.getNewInstance(this).queryHistoryAll();
        String phone = (String) SharedPreferencesUtil.getParam("Phone", "");

        for (SearchHistoryBean searchHistoryBean : historyList) {
            if (searchHistoryBean.getSearchMsg().equals(phone)) {
                SearchHistoryHelp.getNewInstance(this).deleteHistory(searchHistoryBean);
            }
        }

        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setSearchMsg(phone);
        searchHistoryBean.setSearchType(msg+"");
        searchHistoryBean.setTime(System.currentTimeMillis());
        SearchHistoryHelp.getNewInstance(this).insertHistory(searchHistoryBean);
        historyList.clear();
        historyList = SearchHistoryHelp.getNewInstance(this).queryHistoryAll();

        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the search screen opened with 291, and only in stereo
        // synthesis mode. A returned file is passed on to this screen's caller the same way next
        // step does.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            if (fromPath == FromPath.FROM_STEREO_SYNTHESIS) {
                MusicInfo musicInfo = (MusicInfo) data.getSerializableExtra("data");
                if (musicInfo != null) {
                    setResult(RESULT_OK, new Intent().putExtra("data", musicInfo));
                    finish();
                }
            }
        }
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the latest FFmpeg job so it no longer reports into this screen.
        if (myRxFFmpegSubscriber != null && !myRxFFmpegSubscriber.isDisposed()) {
            myRxFFmpegSubscriber.dispose();
        }
    }


    /**
     * Holds the activity weakly so a running job does not keep it alive. Each callback does
     * nothing once the activity has been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<LocalAudioActivity> weakReference;
        /**
         * Output paths. Those present when onFinish runs are handed to the media scanner.
         */
        public List<String> listOutputPaths;

        MyRxFFmpegSubscriber(LocalAudioActivity activity) {
            this.weakReference = new WeakReference<>(activity);
            this.listOutputPaths = new ArrayList<>();
        }

        @Override
        public void onFinish() {
            LocalAudioActivity activity = weakReference.get();
            if (activity != null) {
                // A null message marks success; cancel and error pass text instead.
                activity.workProgressDialog.showResult(null);
                if (listOutputPaths != null && listOutputPaths.size() > 0) {
                    String[] strOutputPaths = new String[listOutputPaths.size()];
                    listOutputPaths.toArray(strOutputPaths);
                    MediaScannerConnection.scanFile(activity, strOutputPaths, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // For format conversion and stereo separation, the main screen opens
                            // only after the scan of the last listed path completes. Scans of the
                            // other paths do nothing.
                            if (activity.fromPath == FromPath.FROM_FORMAT_CONVERSION
                                    || activity.fromPath == FromPath.FROM_STEREO_SEPARATE) {
                                if (path.equals(listOutputPaths.get(listOutputPaths.size() - 1))){
                                    ActivityUtil.start("/qihe/MainActivity");
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            LocalAudioActivity activity = weakReference.get();
            if (activity != null) {
                // Shown progress is capped at 90 until the job finishes. Example: 95 is shown as
                // 90.
                activity.workProgressDialog.setWorkProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            LocalAudioActivity activity = weakReference.get();
            if (activity != null) {
                activity.workProgressDialog.showResult("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LocalAudioActivity activity = weakReference.get();
            if (activity != null) {
                activity.workProgressDialog.showResult("出错了, " + message);
            }
        }
    }

    /**
     * Inner class that reads the activity's current fragments array, so it returns whatever
     * initData put there, restored fragments included.
     */
    private class LocalAudioFragmentPageAdapter extends FragmentPagerAdapter {

        LocalAudioFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return strTitles[position];
        }
    }


}
