/*
 * Both loaders go through load. The query runs on an io thread, and its result arrives on the main
 * thread, where the consumer clears and refills an observable list that its bound adapter mirrors.
 * Every subscription joins one CompositeDisposable, which is cleared in onCleared so results that
 * arrive after the screen is gone are dropped. Each item view model gets this view model, and the
 * extract button posts this view model to getMusicFromViedeoLiveData.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.viewmodel.itemviewmodel.ResourceVideoItemViewModel;
import com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The video list (pick one video and take its audio) and the resource page (the device's audio).
 * The lists are read from the media library off the main thread; a tap on a row makes its file the
 * chosen one (choseVideoPath, isHasChose).
 */
public class ResourceVideoViewModel extends BaseViewModel {

    /**
     * The video list and the resource list each have their own list, item layout and adapter. Both
     * bindings use variable id 1, so both item layouts must bind their row under that same
     * variable.
     */
    public final ObservableArrayList<VideoListItemViewModel> videoList = new ObservableArrayList<>();
    public final ItemBinding<VideoListItemViewModel> videoListItemBinding = ItemBinding.of(1, R.layout.video_list_item);
    public final BindingRecyclerViewAdapter<VideoListItemViewModel> videoAdapter = new BindingRecyclerViewAdapter<>();

    public final ObservableArrayList<ResourceVideoItemViewModel> resList = new ObservableArrayList<>();
    public final ItemBinding<ResourceVideoItemViewModel> orderListItemBinding = ItemBinding.of(1, R.layout.resource_video_item);
    public final BindingRecyclerViewAdapter<ResourceVideoItemViewModel> resAdapter = new BindingRecyclerViewAdapter<>();

    public final ObservableField<String> choseVideoPath = new ObservableField<>();
    /**
     * Starts false; a tap on a row sets it, which enables the video list's extract button.
     */
    public final ObservableBoolean isHasChose = new ObservableBoolean(false);
    public final ObservableBoolean isRemax = new ObservableBoolean(false);

    /**
     * Gets this view model when the extract button is pressed; the screen then extracts the audio
     * of choseVideoPath.
     */
    public final MutableLiveData<ResourceVideoViewModel> getMusicFromViedeoLiveData = new MutableLiveData<>();

    /**
     * setValue delivers synchronously on the main thread, so the observing screen reads
     * choseVideoPath as it is at the moment of the press.
     */
    public BindingCommand getMusicFromViedeoClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            getMusicFromViedeoLiveData.setValue(ResourceVideoViewModel.this);
        }
    });

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Shared by both loaders, so one clear cancels every pending query.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ResourceVideoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 本地视频（3gp除外），最新的在前
     */
    public void getLocalVideo(final Context context) {
        load(new Callable<List<MusicInfo>>() {
            @Override
            public List<MusicInfo> call() {
                return AudioFileUtil.getLocalVideoFileSync(context);
            }
        }, new Consumer<List<MusicInfo>>() {
            @Override
            public void accept(List<MusicInfo> videos) {
                // Clearing first means a second call replaces the rows instead of appending them.
                // If two calls overlap, the list shows the result of the one that finishes last.
                videoList.clear();
                for (MusicInfo video : videos) {
                    videoList.add(new VideoListItemViewModel(ResourceVideoViewModel.this, video));
                }
            }
        });
    }

    /**
     * 本地音频，最新的在前
     */
    public void getLocalMusic(final Context context) {
        load(new Callable<List<MusicInfo>>() {
            @Override
            public List<MusicInfo> call() {
                return AudioFileUtil.getLocalAudioFileSync(context);
            }
        }, new Consumer<List<MusicInfo>>() {
            @Override
            public void accept(List<MusicInfo> songs) {
                // Like the video list, the resource list is rebuilt completely on each result.
                resList.clear();
                for (MusicInfo song : songs) {
                    resList.add(new ResourceVideoItemViewModel(ResourceVideoViewModel.this, song));
                }
            }
        });
    }

    /**
     * fromCallable runs the query only when subscribed, on the io scheduler. If the query throws
     * or returns null, which RxJava 2 turns into a NullPointerException, the error consumer only
     * prints the stack trace and the list keeps its previous rows.
     */
    private void load(Callable<List<MusicInfo>> query, Consumer<List<MusicInfo>> show) {
        disposables.add(Single.fromCallable(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every pending subscription but leaves the composite usable, and any
        // result still in flight is discarded instead of being applied to the lists.
        disposables.clear();
    }
}
