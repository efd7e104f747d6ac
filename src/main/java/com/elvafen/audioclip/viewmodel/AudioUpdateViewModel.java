/*
 * Keeps the state of a screen that lists audio items, lets the user reorder them by dragging, and
 * then walks through them one at a time. initItems turns the JSON in musicListJson into
 * MergeItemViewModel items. processCurrentItem starts at currentIndex, prepares each item, records
 * the paths of invalid items in failedPaths, and posts readyEvent either with the current item's
 * title, subtitle and path or with isFinished set. The time commands move startTime and endTime by
 * one. They keep start below end and end no greater than totalDuration, and they post a LiveData
 * event on every tap.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.MergeAdapter;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.viewmodel.itemviewmodel.MergeItemViewModel;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.util.LogUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioUpdateViewModel extends BaseViewModel {


    /**
     * Builds one MusicInfo per top-level key, keeping the JSON's key order so the list follows it.
     * Each value must itself be a JSON string that Gson can read as a MusicInfo. Empty or malformed
     * outer JSON gives an empty map.
     */
    public LinkedHashMap<String,MusicInfo> parseMusicInfos(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // Iterate over keys
            Iterator<String> keys = jsonObject.keys();
            LinkedHashMap<String, MusicInfo> musicInfos = new LinkedHashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();

                // Retrieve the value associated with the key
                String value = jsonObject.getString(key);

                // Create a MusicInfo object from the JSON string
                MusicInfo musicInfo = new Gson().fromJson(value, MusicInfo.class);

                // Add the MusicInfo object to the result map
                musicInfos.put(key, musicInfo);
            }

            return musicInfos;
        } catch (JSONException e) {
            e.printStackTrace();
            return new LinkedHashMap<>();
        }
    }

    /**
     * Run this before processing starts, because processCurrentItem later overwrites musicListJson
     * with a file path, which would no longer parse as the list JSON.
     */
    public void initItems() {
        // The keys are dropped and only the values become items. Calling this twice appends the
        // items again.
        for (Map.Entry<String, MusicInfo> entry : parseMusicInfos(musicListJson.get()).entrySet()) {
            items.add(new MergeItemViewModel(this, entry.getValue()));
        }
        // 拖动排序时同步交换列表数据
        mergeAdapter.setOnItemMoveListener(new MergeAdapter.OnItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                // Swapping the backing list keeps items in the order the adapter shows, so
                // processing by currentIndex follows the order the user dragged.
                Collections.swap(items, fromPosition, toPosition);
                mergeAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        });
    }


    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refresh();
        }
    });
    //封装一个界面发生改变的观察者
    public ObservableField<String> titleText = new ObservableField<>("");
    //封装一个界面发生改变的观察者
    public ObservableField<String> musicListJson = new ObservableField<>("");

    //列表小标题
    public ObservableField<String> subtitleText = new ObservableField<>("");
    //列表描述
    public ObservableField<String> descriptionText = new ObservableField<>("");
    //音量百分比
    public ObservableField<String> volumeText = new ObservableField<>("50%");
    //速度百分比
    public ObservableField<String> speedText = new ObservableField<>("X1.0");
    //开始时间
    public ObservableField<Integer> startTime = new ObservableField<>();
    //结束时间
    public ObservableField<Integer> endTime = new ObservableField<>();
    //总时长
    public ObservableField<Integer> totalDuration = new ObservableField<>();
    //播放暂停按钮
    public ObservableBoolean isPlaying = new ObservableBoolean();
    //开始时间减小
    public MutableLiveData<AudioUpdateViewModel> startTimeDownEvent = new MutableLiveData<>();
    //开始时间增大
    public MutableLiveData<AudioUpdateViewModel> startTimeUpEvent = new MutableLiveData<>();
    //结束时间减小
    public MutableLiveData<AudioUpdateViewModel> endTimeDownEvent = new MutableLiveData<>();
    //结束时间增大
    public MutableLiveData<AudioUpdateViewModel> endTimeUpEvent = new MutableLiveData<>();
    /**
     * Each time command posts its event before the bounds check, so observers hear every tap even
     * when the value does not change. postValue delivers on the main thread later, and rapid posts
     * made before delivery can merge into one. startTime, endTime and totalDuration start out null
     * and are unboxed here, so they must be set before any of these commands run.
     */
    public BindingCommand startTimeDownCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //开始时间减小
            startTimeDownEvent.postValue(AudioUpdateViewModel.this);
            // Zero is the floor: a start of 5 becomes 4, and a start of 0 stays 0.
            if(startTime.get() == 0) return;
            int currentValue =  startTime.get()-1;
            startTime.set(currentValue);
        }
    });

    public BindingCommand startTimeUpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LogUtils.log("starttime--->",startTime.get());
            //开始时间增大
            startTimeUpEvent.postValue(AudioUpdateViewModel.this);
            int currentValue =  startTime.get();
            // Start may only rise while it stays at least one below end: with start 8 and end 10
            // it becomes 9, and with start 9 and end 10 it stays 9.
            if(currentValue + 1 < endTime.get()) {
                startTime.set(currentValue + 1);
            }
        }
    });
    public BindingCommand endTimeDownCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //结束时间减小
            endTimeDownEvent.postValue(AudioUpdateViewModel.this);
            int currentValue =  endTime.get();
            // End may only fall while it stays above start: with end 6 and start 5 it stays 6.
            if(currentValue - 1 > startTime.get()) {
                endTime.set(currentValue - 1);
            }

        }
    });
    public BindingCommand endTimeUpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //结束时间增大
            endTimeUpEvent.postValue(AudioUpdateViewModel.this);
            LogUtils.log("timea--->",totalDuration.get());
            int currentValue =  endTime.get();
            // End may reach totalDuration but not pass it: 99 of 100 becomes 100, and 100 stays
            // 100.
            if(currentValue < totalDuration.get()) {
                endTime.set(currentValue + 1);
            }

        }
    });




    //合并列表适配器
    public MergeAdapter mergeAdapter = new MergeAdapter();
    //合并列表itembinding
    public ItemBinding<MergeItemViewModel> itemBinding = ItemBinding.of(1,R.layout.merge_item);
    //合并列表集合
    public ObservableArrayList<MergeItemViewModel> items = new ObservableArrayList<>();



    /**
     * This handles the item at currentIndex without advancing, so the first tap starts at index 0,
     * and a repeated tap handles the same item again.
     */
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击下一步
            processCurrentItem();

        }
    });
    //返回
    public BindingCommand titleClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Posted both when an item is ready and when the list is exhausted, so observers check
     * isFinished to tell the two apart.
     */
    public MutableLiveData<AudioUpdateViewModel> readyEvent = new MutableLiveData<>();

    public ObservableField<String> currentTitle = new ObservableField<>("");

    public ObservableField<String> currentSubtitle = new ObservableField<>("");
    /**
     * Index into items of the item being handled. It only ever grows.
     */
    public ObservableField<Integer> currentIndex = new ObservableField<>(0);
    /**
     * Paths of items whose prepare left isValid false, in the order they were visited. Nothing in
     * this class clears them.
     */
    public ObservableArrayList<String> failedPaths = new ObservableArrayList<>();
    public ObservableBoolean isFinished = new ObservableBoolean();

    /**
     * Call this once the current item has been handled, to move on to the next valid item or to
     * the finished state.
     */
    public void skipToNextItem() {
        currentIndex.set(currentIndex.get() + 1);
        processCurrentItem();
    }

    /**
     * Invalid items are skipped by recursing with the next index. For example, with three items
     * where 0 and 1 are invalid, starting at 0 records both paths and stops ready at index 2. If
     * every remaining item is invalid, the index reaches size and the finished branch runs. The
     * recursion goes one level deeper for each invalid item in a row.
     */
    private void processCurrentItem() {
        int size = items.size();

        if (currentIndex.get() < size) {
            isFinished.set(false);
            MergeItemViewModel currentViewModel = items.get(currentIndex.get());
            currentViewModel.prepare();
            LogUtils.log("ji---->",currentViewModel.isValid.get());
            if (currentViewModel.isValid.get()) {
                currentTitle.set(currentViewModel.title.get());
                currentSubtitle.set(currentViewModel.subtitle.get());
                // musicListJson is reused here to carry the current item's file path to observers.
                musicListJson.set(currentViewModel.musicInfo.getPath());
                readyEvent.postValue(AudioUpdateViewModel.this);
            } else {
                failedPaths.add(currentViewModel.musicInfo.getPath());
                currentIndex.set(currentIndex.get() + 1);
                processCurrentItem();
            }
        }else {
            isFinished.set(true);
            readyEvent.postValue(AudioUpdateViewModel.this);
        }


    }
    /**
     * Prepares every item up front without looking at validity, currentIndex or failedPaths.
     */
    public void prepareAllItems() {
        for (MergeItemViewModel item : items) {
            item.prepare(); // 尝试准备每个audioitemviewmodel
        }

    }
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableBoolean isVisible = new ObservableBoolean(true);
    public ObservableBoolean isChecked = new ObservableBoolean();
    public MutableLiveData<AudioUpdateViewModel> saveEvent = new MutableLiveData<>();
    /**
     * This only posts the event; the observer of saveEvent does the saving.
     */
    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            saveEvent.postValue(AudioUpdateViewModel.this);
        }
    });

    public ObservableField<String> inputText = new ObservableField<>("");
    public MutableLiveData<String> inputTextEvent = new MutableLiveData<>();
    /**
     * Sends the text as it stands at the moment of the tap.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            inputTextEvent.postValue(inputText.get());
        }
    });
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * The ViewModel framework calls this when the owner is gone for good, so each item is released
     * here rather than on screen pauses.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        for (MergeItemViewModel item : items) {
            item.release(); // 尝试清理每个audioitemviewmodel
        }
    }

    public AudioUpdateViewModel(@NonNull Application context) {
        super(context);
    }
}
