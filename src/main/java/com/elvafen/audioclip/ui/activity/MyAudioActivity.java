/*
 * Lists the audio works saved for one chosen month and routes each item's actions to bottom-sheet
 * dialogs or other screens. The month label's text is the only record of the selected month:
 * initData writes the current month into it, the picker overwrites it, and refreshRecyclerView
 * reads it back to build the query, so the label must be set before any refresh. Each refresh
 * loads the list on an IO thread, then replaces the list field and the adapter on the main thread.
 * Refreshes are triggered by the first load, a month pick, a rename, a delete and onNewIntent. The
 * three dialogs are built once in initData and reused, so clicks that arrive earlier are ignored
 * by null checks.
 */
package com.elvafen.audioclip.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.MyAudioAdapter;
import com.elvafen.audioclip.databinding.ActivityMyAudioBinding;
import com.elvafen.audioclip.dialog.AudioEditBottomSheetDialog;
import com.elvafen.audioclip.dialog.AudioMoreBottomSheetDialog;
import com.elvafen.audioclip.dialog.AudioRingBottomSheetDialog;
import com.elvafen.audioclip.dialog.RenameFileDialog;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.OpenFileUtil;
import com.elvafen.audioclip.util.SetRingUtil;
import com.elvafen.audioclip.util.TimeUtil;
import com.elvafen.audioclip.viewmodel.MyAudioViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.MyStatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtils;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/shimu/MyAudioActivity")
public class MyAudioActivity extends BaseActivity<ActivityMyAudioBinding, MyAudioViewModel> {
    /**
     * Built in initData with only year and month columns, and shown when the month label is
     * tapped.
     */
    private TimePickerView monthSelectPickerView;
    private MyAudioAdapter myAudioAdapter;
    /**
     * The result of the latest refresh, replaced as a whole each time; the adapter positions
     * passed to the click listeners index into it.
     */
    private List<MusicInfo> list;
    private AudioEditBottomSheetDialog audioEditBottomSheetDialog;
    private AudioMoreBottomSheetDialog audioMoreBottomSheetDialog;
    private AudioRingBottomSheetDialog audioRingBottomSheetDialog;

    /**
     * Holds only the subscription of the most recent refresh, which is disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * Handed to every new adapter, so its callbacks always read the list field as it stands when
     * the click happens.
     */
    private MyAudioAdapter.OnClickItemListener onClickItemListener = new MyAudioAdapter.OnClickItemListener() {
        @Override
        public void onClickEdit(int pos) {
            MusicInfo musicInfo = list.get(pos);
            // The file is checked on disk at click time, so a file removed outside the app is
            // caught here: a null entry, empty path or missing file shows a toast instead of the
            // dialog.
            if(musicInfo == null || TextUtils.isEmpty(musicInfo.getPath()) || !new File(musicInfo.getPath()).exists()) {
                ToastUtils.show("文件不存在或已损坏!");
            } else {
                if (audioEditBottomSheetDialog != null) {
                    audioEditBottomSheetDialog.setSelectItem(musicInfo);
                    audioEditBottomSheetDialog.show();
                }
            }
        }

        @Override
        public void onClickMore(int pos) {
            if (audioMoreBottomSheetDialog != null) {
                // No existence check here; onClickMoreCallbackListener does that check per action
                // once the user picks one.
                audioMoreBottomSheetDialog.setSelectItem(list.get(pos));
                audioMoreBottomSheetDialog.show();
            }
        }

        @Override
        public void onClickItem(int pos) {
            MusicInfo musicInfo = list.get(pos);
            if(musicInfo == null || TextUtils.isEmpty(musicInfo.getPath()) || !new File(musicInfo.getPath()).exists()) {
                ToastUtils.show("文件不存在或已损坏!");
            } else {
                // Opens the audition screen with the file path and isPlay set to true.
                ARouter.getInstance().build("/qihe/AuditionActivity")
                        .withString("chosePath", list.get(pos).getPath())
                        .withBoolean("isPlay", true).navigation();
            }
        }
    };

    private OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // Only the formatted label is stored; refreshRecyclerView parses it back, so the
            // picked Date itself is not kept.
            binding.tvCurMonth.setText(TimeUtil.getTimeByYearAndMonth(date));
            refreshRecyclerView();
        }
    };

    private AudioEditBottomSheetDialog.OnClickCallbackListener onClickEditCallbackListener = new AudioEditBottomSheetDialog.OnClickCallbackListener() {
        @Override
        public void onCallback(int type, @NonNull MusicInfo musicInfo) {
            // Maps the dialog's action index to a source mode: 0 is cut, 1 merge, 2 mix and 3
            // format conversion; any other index keeps the cut default.
            LocalAudioActivity.FromPath fromPath = LocalAudioActivity.FromPath.FROM_CUT_AUDIO;
            switch (type) {
                case 0:
                    fromPath = LocalAudioActivity.FromPath.FROM_CUT_AUDIO;
                    break;
                case 1:
                    fromPath = LocalAudioActivity.FromPath.FROM_MERGE_AUDIO;
                    break;
                case 2:
                    fromPath = LocalAudioActivity.FromPath.FROM_MIX_AUDIO;
                    break;
                case 3:
                    fromPath = LocalAudioActivity.FromPath.FROM_FORMAT_CONVERSION;
                    break;
                default:
                    break;
            }
            // The whole MusicInfo object is passed under "chosePath", not just its path string.
            ARouter.getInstance().build("/shimu/LocalAudioActivity").withObject("fromPath", fromPath).withObject("chosePath", musicInfo).navigation();
        }
    };

    private AudioMoreBottomSheetDialog.OnClickCallbackListener onClickMoreCallbackListener = new AudioMoreBottomSheetDialog.OnClickCallbackListener() {
        @Override
        public void onCallback(int type, @NonNull MusicInfo musicInfo) {
            // Type 5 (delete) skips the file check, so an entry whose file is already gone can
            // still be deleted; every other action needs the file on disk.
            if(type != 5 && (TextUtils.isEmpty(musicInfo.getPath()) || !new File(musicInfo.getPath()).exists())) {
                ToastUtils.show("文件不存在或已损坏!");
                return;
            }
            switch (type) {
                case 0:
                    // After a successful rename the list reloads, so the new name and path come
                    // from a fresh query.
                    RenameFileDialog.getInstance(MyAudioActivity.this)
                            .setSelectItem(musicInfo)
                            .setOnRenameSuccessCallback(new RenameFileDialog.OnRenameSuccessCallback() {
                                @Override
                                public void onRenameSuccess() {
                                    refreshRecyclerView();
                                }
                            }).show();
                    break;
                case 1:
                    OpenFileUtil.openAudioFile(MyAudioActivity.this, musicInfo.getPath());
                    break;
                case 2:
                    if (audioRingBottomSheetDialog != null) {
                        audioRingBottomSheetDialog.setSelectItem(musicInfo);
                        audioRingBottomSheetDialog.show();
                    }
                    break;
                case 3:
                    // Shares through the system chooser using a wildcard MIME type and a URI built
                    // by FileUtil for the file.
                    new Share2.Builder(MyAudioActivity.this).setContentType("*/*").setShareFileUri(FileUtil.getFileUri(MyAudioActivity.this, "*/*", new File(musicInfo.getPath()))).build().shareBySystem();
                    break;
                case 4:
                    // Only displays the full path; the dialog has no buttons.
                    new AlertDialog.Builder(MyAudioActivity.this)
                            .setTitle("文件路径")
                            .setMessage("手机存储: " + musicInfo.getPath())
                            .show();
                    break;
                case 5:
                    // Deletion waits for the positive button, and the list is reloaded only when
                    // AudioFileUtil reports success.
                    new AlertDialog.Builder(MyAudioActivity.this)
                            .setTitle(musicInfo.getName())
                            .setMessage("是否删除文件")
                            .setNegativeButton("取消",null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AudioFileUtil.deleteFile(MyAudioActivity.this, musicInfo.getPath(), new AudioFileUtil.OnDeleteSuccessCallback() {
                                        @Override
                                        public void onDeleteSuccess() {
                                            refreshRecyclerView();
                                        }
                                    });
                                }
                            }).show();
                default:
                    break;
            }
        }
    };

    private AudioRingBottomSheetDialog.OnClickCallbackListener onClickRingCallbackListener = new AudioRingBottomSheetDialog.OnClickCallbackListener() {
        @Override
        public void onCallback(int type, @NonNull MusicInfo musicInfo) {
            // The ring type chosen in the dialog is forwarded with the file's path and title.
            SetRingUtil.setRing(MyAudioActivity.this, type, musicInfo.getPath(), musicInfo.getTitle());
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_audio;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        MyStatusBarUtil.setColor(this, Color.parseColor("#FF151818"), 0);
    }

    @Override
    public void initData() {
        super.initData();

        binding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before the first refresh, because refreshRecyclerView reads this text to decide
        // which month to load.
        binding.tvCurMonth.setText(TimeUtil.getTimeByYearAndMonth(Calendar.getInstance().getTime()));
        refreshRecyclerView();

        // The boolean array turns on only the year and month columns; the picker does not wrap
        // around, starts at today and is shown as a dialog.
        monthSelectPickerView = new TimePickerBuilder(this, onTimeSelectListener)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCyclic(false)
                .setDate(Calendar.getInstance())
                .isDialog(true)
                .build();

        // Each dialog is given its item through setSelectItem right before every show.
        audioEditBottomSheetDialog = AudioEditBottomSheetDialog.getInstance(this, onClickEditCallbackListener);
        audioMoreBottomSheetDialog = AudioMoreBottomSheetDialog.getInstance(this, onClickMoreCallbackListener);
        audioRingBottomSheetDialog = AudioRingBottomSheetDialog.getInstance(this, onClickRingCallbackListener);
    }

    private void refreshRecyclerView() {
        // The month is read from the label when the Observable is subscribed, so whatever the
        // label shows at that moment decides which month is loaded. A refresh cancels the one
        // before, so an older, slower load can't show its month last.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.create(new ObservableOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicInfo>> e) {
                // The label is converted into a pair of strings; only the second element is used,
                // passed together with the raw label text.
                String[] arrMonth = TimeUtil.getBeginDateAndEndDataByMonth(binding.tvCurMonth.getText().toString());
                e.onNext(AudioFileUtil.getCutAudioFileSyncByMonth(MyAudioActivity.this, binding.tvCurMonth.getText().toString(), arrMonth[1]));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void accept(List<MusicInfo> musicInfos) {
                        // Each result replaces the list, the adapter and the layout manager
                        // outright instead of updating the existing adapter.
                        list = musicInfos;
                        //显示在recyclerView
                        myAudioAdapter = new MyAudioAdapter(MyAudioActivity.this, list, onClickItemListener);
                        binding.recyclerViewAudio.setLayoutManager(new LinearLayoutManager(MyAudioActivity.this));
                        binding.recyclerViewAudio.setAdapter(myAudioAdapter);
                        //设置剪辑的本月作品的数量
                        binding.tvWorkNum.setText(String.format("剪辑了%d首音频", list == null ? 0 : list.size()));
                        // The empty-state UI is switched through the view model field when the
                        // result is null or has no items.
                        viewModel.boolShowEmptyUI.set(list == null || list.size() == 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure during the load shows a generic toast and leaves the
                        // previous list and adapter in place.
                        ToastUtils.show("未知错误");
                    }
                });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Set here rather than in initData; the null check covers a tap that arrives before the
        // picker exists.
        binding.tvCurMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthSelectPickerView != null) {
                    monthSelectPickerView.show();
                }
            }
        });
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    /**
     * All ad types are turned off for this screen, and both stimulate callbacks above do nothing.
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
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads when the activity is brought back with a new intent, so works saved meanwhile
        // appear.
        refreshRecyclerView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the system write-settings screen on API 23 and later; only when
        // the permission is now granted does it call the one-argument setRing to finish setting
        // the ringtone.
        if (requestCode == SetRingUtil.REQUEST_CODE_WRITE_SETTINGS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                Log.d("Tag call", "授权成功");
                SetRingUtil.setRing(this);
            } else {
                ToastUtils.show("授权失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity directly.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the latest load from delivering its result to the binding after the
        // activity is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
