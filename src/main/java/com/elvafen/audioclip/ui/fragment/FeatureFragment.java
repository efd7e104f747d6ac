/*
 * Shows a home tab that greets the user by time of day and lists the audio files made in a chosen
 * month, then routes taps on those files to edit, play, rename, ringtone, share, path and delete
 * actions. refreshRecyclerView reads the month from the tvCurMonth label, loads that month's files
 * on an IO thread and rebuilds the adapter on the main thread. The month picker, onResume and the
 * rename and delete callbacks all run that load again. The adapter and dialog callbacks index into
 * the shared list field, and the three bottom sheets built in initData must exist before those
 * callbacks can show them. Search history rows keyed by the stored phone are used to restore and
 * grant a stored count of stimulate-ad uses, and the status bar lifecycle is forwarded to
 * SimpleImmersionProxy.
 */
package com.elvafen.audioclip.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.MyAudioAdapter;
import com.elvafen.audioclip.databinding.FragmentFeatureBinding;
import com.elvafen.audioclip.dbhelp.SearchHistoryHelp;
import com.elvafen.audioclip.dialog.AudioEditBottomSheetDialog;
import com.elvafen.audioclip.dialog.AudioMoreBottomSheetDialog;
import com.elvafen.audioclip.dialog.AudioRingBottomSheetDialog;
import com.elvafen.audioclip.dialog.RenameFileDialog;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.model.SearchHistoryBean;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.OpenFileUtil;
import com.elvafen.audioclip.util.SetRingUtil;
import com.elvafen.audioclip.util.TimeUtil;
import com.elvafen.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.util.AndroidShareUtils;
import com.xinqidian.adcommon.util.KLog;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;
import com.xinqidian.adcommon.view.CommentDialog;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeatureFragment extends BaseFragment<FragmentFeatureBinding, HomeViewModel> implements SimpleImmersionOwner {
    /**
     * Receives the fragment's visibility and lifecycle events so ImmersionBar can apply the status
     * bar settings from initImmersionBar; the overrides near the end of the class forward each
     * event to it.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    /**
     * Cached copy of every search history row, re-read from SearchHistoryHelp in initData and
     * updateSearchHistory and scanned for the row whose message equals the stored phone.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<>();
    private CommentDialog commentDialog;
    private TimePickerView monthSelectPickerView;
    private MyAudioAdapter myAudioAdapter;
    /**
     * Set only by the load callback and reversed in place there; the adapter shows this same list,
     * so a click position indexes straight into it. It stays null until the first load finishes.
     */
    private List<MusicInfo> list;
    private AudioEditBottomSheetDialog audioEditBottomSheetDialog;
    private AudioMoreBottomSheetDialog audioMoreBottomSheetDialog;
    private AudioRingBottomSheetDialog audioRingBottomSheetDialog;
    /**
     * Subscription of the month load that is currently pending or last run.
     */
    private Disposable disposable;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle
            savedInstanceState) {
        return R.layout.fragment_feature;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    /**
     * When a reward ad closes and the user is logged out or is not VIP, the stored stimulate count
     * goes up by one. Only a logged-in VIP is skipped. For example, a stored 3 becomes 4 and a
     * toast is shown, while a stored 1000000 is left as it is with no toast.
     */
    @Override
    public void onStimulateSuccessDissmissCall() {
        if (!SharedPreferencesUtil.isLogin() || !SharedPreferencesUtil.isVip()) {
            int num = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
            if (num < 1000000) {
                // The check above caps num at 999999 before the increment, so the result is at
                // most 1000000.
                num = Math.min(++num, 1000000);
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, (num));
                ToastUtils.show("恭喜您, 成功增加次数!");
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The greeting and the history cache are filled before the first load.
        setUser();
        historyList = SearchHistoryHelp.getNewInstance(getActivity()).queryHistoryAll();
        // The loader reads the month back from this label, so the label must be set before
        // refreshRecyclerView runs.
        binding.tvCurMonth.setText(TimeUtil.getTimeByYearAndMonth(Calendar.getInstance().getTime()));
        refreshRecyclerView();
        // The picker shows only year and month because only the first two type flags are true. It
        // is non-cyclic, opens as a dialog at the current date and reports the choice to
        // onTimeSelectListener.
        monthSelectPickerView = new TimePickerBuilder(getActivity(), onTimeSelectListener)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCyclic(false)
                .setDate(Calendar.getInstance())
                .isDialog(true)
                .build();
        // Each sheet is built once here with its callback, so it is null before initData runs; the
        // item listener checks for null before showing one.
        audioEditBottomSheetDialog = AudioEditBottomSheetDialog.getInstance(getActivity(), onClickEditCallbackListener);
        audioMoreBottomSheetDialog = AudioMoreBottomSheetDialog.getInstance(getActivity(), onClickMoreCallbackListener);
        audioRingBottomSheetDialog = AudioRingBottomSheetDialog.getInstance(getActivity(), onClickRingCallbackListener);
    }

    /**
     * Resets the label to the current month without reloading, so the list keeps the month it
     * showed until refreshRecyclerView is called.
     */
    public void setDate() {
        binding.tvCurMonth.setText(TimeUtil.getTimeByYearAndMonth(Calendar.getInstance().getTime()));
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.layoutWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and the field is replaced, so onClickSure
                // dismisses the dialog shown most recently.
                commentDialog = new CommentDialog(getActivity(), "", true);
                commentDialog.show();
                commentDialog.setItemListener(new CommentDialog.ItemListener() {
                    @Override
                    public void onClickSure() {
                        // A logged-out user is sent to login and the dialog stays open. A
                        // logged-in user goes to the store, the dialog closes and the phone is
                        // recorded, which grants the count only the first time.
                        if (!SharedPreferencesUtil.isLogin()) {
                            ActivityUtil.start("/qihe/LoginActivity");
                        } else {
                            AndroidShareUtils.goToMarket(getActivity());
                            commentDialog.dismiss();
                            // "Phone" names the same stored phone that setUser shows as "Mobile".
                            String searchMsg = (String) SharedPreferencesUtil.getParam("Phone", "");
                            updateSearchHistory(searchMsg);
                        }
                    }
                });
            }
        });
        binding.layoutWatchVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.start("/qihe/VipActivity");
            }
        });
        binding.tvCurMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != monthSelectPickerView) {
                    monthSelectPickerView.show();
                }
            }
        });
        //用户信息
        binding.layoutTopFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = SharedPreferencesUtil.isLogin();
                KLog.e("isLogin--->", isLogin + "");
                if (!SharedPreferencesUtil.isLogin()) {
                    ActivityUtil.start("/qihe/LoginActivity");
                } else {
                    ActivityUtil.start("/shimu/MineActivity");
                }
            }
        });
        // When logged in, the last history row matching the phone wins because the loop never
        // breaks. Its type becomes the stored stimulate count, so a row of type "3" sets the count
        // to 3. Because searchType is a field, a value found on an earlier call is kept when
        // nothing matches.
        if (SharedPreferencesUtil.isLogin()) {
            String searchMsg = (String) SharedPreferencesUtil.getParam("Phone", "");
            for (SearchHistoryBean historyBean : historyList) {
                if (historyBean.getSearchMsg().equals(searchMsg)) {
                    searchType = historyBean.getSearchType();
                }
            }
            // The emptiness checks keep parseInt from running on a null or empty type.
            if (!TextUtils.isEmpty(searchType) && null != searchType && !"".equals(searchType)) {
                int num = Integer.parseInt(searchType);
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, num);
            }
        }
    }

    /**
     * Type taken from the matching history row; read only by the restore step in
     * initViewObservable.
     */
    private String searchType;

    /**
     * Returns early when the phone is already in history, so the grant below happens once per
     * phone. Otherwise it inserts a row of type "3" and sets the stored count to exactly 3, not
     * adding to it.
     */
    private void updateSearchHistory(String searchMsg) {
        historyList = SearchHistoryHelp.getNewInstance(getActivity()).queryHistoryAll();
        for (SearchHistoryBean historyBean : historyList) {
            if (historyBean.getSearchMsg().equals(searchMsg)) {
                return;
            }
        }
        SearchHistoryBean historyBean = new SearchHistoryBean();
        historyBean.setSearchMsg(searchMsg);
        historyBean.setSearchType("3");
        historyBean.setTime(System.currentTimeMillis());
        SearchHistoryHelp.getNewInstance(getActivity()).insertHistory(historyBean);
        // The old list object is emptied before the field is pointed at a fresh query result.
        historyList.clear();
        historyList = SearchHistoryHelp.getNewInstance(getActivity()).queryHistoryAll();
        SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume shows files made on other screens and updates the greeting
        // when login state or time of day has changed.
        setUser();
        Log.e("Main", "isFeatureList...1");
        refreshRecyclerView();
    }

    public void setUser() {
        // Hours 0 to 9 keep the morning greeting, 10 to 13 give noon, 14 to 17 afternoon and 18 to
        // 23 evening. For example, hour 13 gives noon and hour 14 gives afternoon.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean isLogin = SharedPreferencesUtil.isLogin();
        String loginName = "";
        if (isLogin) {
            loginName = (String) SharedPreferencesUtil.getParam("Mobile", "");
        }
        String hi = "HI!早上好";
        if (hour >= 10 && hour <= 13) {
            hi = "HI!中午好";
        } else if (hour > 13 && hour <= 17) {
            hi = "HI!下午好";
        } else if (hour > 17) {
            hi = "HI!晚上好";
        }
        // Logged-in users see their stored mobile number as the main line with the greeting below
        // it; logged-out users see the greeting alone.
        if (isLogin) {
            binding.ivPersonAvatar.setImageResource(R.drawable.user_m_icon);
            binding.tvGreet.setText(loginName);
            binding.tvGreet2.setText(hi + "，欢迎回来~");
        } else {
            binding.ivPersonAvatar.setImageResource(R.drawable.user_s_icon);
            binding.tvGreet.setText(hi);
            binding.tvGreet2.setText("欢迎回来~");
        }
    }

    private OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The label is written before the reload because refreshRecyclerView takes the month
            // from this text.
            binding.tvCurMonth.setText(TimeUtil.getTimeByYearAndMonth(date));
            refreshRecyclerView();
        }
    };

    public void refreshRecyclerView() {
        // Each call cancels the load before and replaces the disposable field, so onDestroy
        // disposes the one left.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.create(new ObservableOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicInfo>> e) {
                // The month text is read when the load runs on the IO thread; datas[1] is the
                // second value that TimeUtil derives from it, and both values go to the file
                // query.
                String[] datas = TimeUtil.getBeginDateAndEndDataByMonth(binding.tvCurMonth.getText().toString());
                // Emits a single list and never completes or errors on its own; a thrown exception
                // reaches the error consumer below.
                e.onNext(AudioFileUtil.getCutAudioFileSyncByMonth(getActivity(), binding.tvCurMonth.getText().toString(), datas[1]));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MusicInfo>>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void accept(List<MusicInfo> musicInfos) {
                list = musicInfos;
                // Reverses in place, so the adapter shows the files in the opposite order to the
                // one AudioFileUtil returns.
                Collections.reverse(list);
                // A new adapter and layout manager are installed on every load instead of updating
                // the old adapter.
                myAudioAdapter = new MyAudioAdapter(getActivity(), list, onClickItemListener);
                binding.recyclerViewAudio.setLayoutManager(new LinearLayoutManager(getActivity()));
                binding.recyclerViewAudio.setAdapter(myAudioAdapter);
                // An empty result blanks the count text and shows the empty-state layout;
                // otherwise the count shows the number of files.
                if (null == list || list.size() == 0) {
                    binding.tvWorkNum.setText("");
                    binding.layoutEmptyData.setVisibility(View.VISIBLE);
                } else {
                    binding.tvWorkNum.setText(list.size() + "");
                    binding.layoutEmptyData.setVisibility(View.GONE);
                }
                Log.e("Main", "isFeatureList...2..." + list.size());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any load failure only shows a generic toast, and the list and adapter from the
                // previous load stay in place.
                ToastUtils.show("未知错误");
            }
        });
    }

    private MyAudioAdapter.OnClickItemListener onClickItemListener = new MyAudioAdapter.OnClickItemListener() {
        @Override
        public void onClickEdit(int pos) {
            MusicInfo musicInfo = list.get(pos);
            // The edit sheet opens only for an entry with a non-empty path whose file still
            // exists; any other entry gets the missing-or-damaged file toast.
            if (null != musicInfo && !TextUtils.isEmpty(musicInfo.getPath()) && new File(musicInfo.getPath()).exists()) {
                if (audioEditBottomSheetDialog != null) {
                    audioEditBottomSheetDialog.setSelectItem(musicInfo);
                    audioEditBottomSheetDialog.show();
                }
            } else {
                ToastUtils.show("文件不存在或已损坏!");
            }
        }

        @Override
        public void onClickMore(int pos) {
            // No file check happens here; onClickMoreCallbackListener checks the file for each
            // chosen action.
            if (audioMoreBottomSheetDialog != null) {
                audioMoreBottomSheetDialog.setSelectItem(list.get(pos));
                audioMoreBottomSheetDialog.show();
            }
        }

        @Override
        public void onClickItem(int pos) {
            MusicInfo musicInfo = list.get(pos);
            if (null != musicInfo && !TextUtils.isEmpty(musicInfo.getPath()) && new File(musicInfo.getPath()).exists()) {
                // Opens the audition screen with the file path and isPlay set to true.
                ARouter.getInstance()
                        .build("/qihe/AuditionActivity")
                        .withString("chosePath", list.get(pos).getPath())
                        .withBoolean("isPlay", true)
                        .navigation();
            } else {
                ToastUtils.show("文件不存在或已损坏!");
            }
        }
    };

    private AudioEditBottomSheetDialog.OnClickCallbackListener onClickEditCallbackListener = new AudioEditBottomSheetDialog.OnClickCallbackListener() {
        @Override
        public void onCallback(int type, @NonNull MusicInfo chosenMusicInfo) {
            // Types 0 to 3 map to cut, merge, mix and format conversion. Any other type keeps this
            // initial value and opens the cut flow.
            LocalAudioActivity.FromPath goToPath = LocalAudioActivity.FromPath.FROM_CUT_AUDIO;
            switch (type) {
                case 0:
                    goToPath = LocalAudioActivity.FromPath.FROM_CUT_AUDIO;
                    break;
                case 1:
                    goToPath = LocalAudioActivity.FromPath.FROM_MERGE_AUDIO;
                    break;
                case 2:
                    goToPath = LocalAudioActivity.FromPath.FROM_MIX_AUDIO;
                    break;
                case 3:
                    goToPath = LocalAudioActivity.FromPath.FROM_FORMAT_CONVERSION;
                    break;
            }
            // The chosen MusicInfo is passed whole as an object extra, not just its path.
            ARouter.getInstance()
                    .build("/shimu/LocalAudioActivity")
                    .withObject("fromPath", goToPath)
                    .withObject("chosePath", chosenMusicInfo)
                    .navigation();
        }
    };

    private AudioMoreBottomSheetDialog.OnClickCallbackListener onClickMoreCallbackListener = new AudioMoreBottomSheetDialog.OnClickCallbackListener() {
        @Override
        public void onCallback(int type, @NonNull MusicInfo chosenMusicInfo) {
            // Type 5, delete, always goes ahead; every other type needs a non-empty path to an
            // existing file. For example, type 1 on a missing file shows the toast, but type 5 on
            // a missing file still shows the delete prompt.
            if (type == 5 || !(TextUtils.isEmpty(chosenMusicInfo.getPath()) || !new File(chosenMusicInfo.getPath()).exists())) {
                switch (type) {
                    case 0:
                        // Rename reloads the list only through its success callback.
                        RenameFileDialog.getInstance(getActivity()).setSelectItem(chosenMusicInfo).
                                setOnRenameSuccessCallback(new RenameFileDialog.OnRenameSuccessCallback() {
                                    @Override
                                    public void onRenameSuccess() {
                                        refreshRecyclerView();
                                    }
                                }).show();
                        break;
                    case 1:
                        // Hands the path to OpenFileUtil to open the audio file.
                        OpenFileUtil.openAudioFile(getActivity(), chosenMusicInfo.getPath());
                        break;
                    case 2:
                        //设为铃声
                        if (audioRingBottomSheetDialog != null) {
                            audioRingBottomSheetDialog.setSelectItem(chosenMusicInfo);
                            audioRingBottomSheetDialog.show();
                        }
                        break;
                    case 3:
                        // Shares the file through the system chooser with a wildcard MIME type and
                        // a Uri built by FileUtil.
                        new Share2.Builder(getActivity())
                                .setContentType("*/*")
                                .setShareFileUri(FileUtil.getFileUri(getActivity(), "*/*",
                                        new File(chosenMusicInfo.getPath())))//设置分享文件的Uri
                                .build()
                                .shareBySystem();
                        break;
                    case 4:
                        // Shows the full storage path in a plain dialog.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("文件路径")
                                .setMessage("手机存储: " + chosenMusicInfo.getPath())
                                .show();
                        break;
                    case 5:
                        //删除文件
                        new AlertDialog.Builder(getActivity())
                                .setTitle(chosenMusicInfo.getName())
                                .setMessage("是否删除文件")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion runs only after the positive button is pressed,
                                        // and the list reloads only when AudioFileUtil reports
                                        // success.
                                        AudioFileUtil.deleteFile(getActivity(), chosenMusicInfo.getPath(),
                                                new AudioFileUtil.OnDeleteSuccessCallback() {
                                                    @Override
                                                    public void onDeleteSuccess() {
                                                        refreshRecyclerView();
                                                    }
                                                });
                                    }
                                })
                                .show();
                        break;
                }
            } else {
                ToastUtils.show("文件不存在或已损坏!");
            }
        }
    };

    private AudioRingBottomSheetDialog.OnClickCallbackListener onClickRingCallbackListener = new AudioRingBottomSheetDialog.OnClickCallbackListener() {
        @Override
        public void onCallback(int type, @NonNull MusicInfo chosenMusicInfo) {
            // The ring type chosen in the sheet is passed to SetRingUtil unchanged, along with the
            // file's path and title.
            SetRingUtil.setRing(getActivity(), type, chosenMusicInfo.getPath(), chosenMusicInfo.getTitle());
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Banner and native ads are off for this tab, and the vertical/stimulate ad is on.
     */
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
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
        // Disposing the pending load keeps its callback from touching the views of a destroyed
        // fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {
        // Light status bar text, with layoutTopFeature used as the title bar so it sits below the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(binding.layoutTopFeature)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
