/*
 * Lists video files found on external storage, lets the user search them by path and pick up to
 * ten, then opens ExtractAudioActivity with the chosen paths. The first list comes from
 * FileUtils.loadVideoList on a worker thread, and a runnable posted to the main thread builds the
 * adapter. The rescan button instead walks the whole storage tree and refreshes through
 * scanHandler. scannedPaths holds the full result, filteredPaths is the list the adapter shows,
 * and selectedPaths holds the picks. The screen also hosts a banner ad and closes itself when a
 * FileUpdateBean2 with its update flag set is posted on EventBus.
 */
package com.elvafen.audioclip.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.VideoRecycleAdapter;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.model.FileUpdateBean2;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.MediaIndexer;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.LoadingDialog;
import com.xinqidian.adcommon.ad.banner.BannerLayout;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatchExtractionActivity extends AppCompatActivity{

    /**
     * Created during field initialisation on the UI thread, so runnables posted to it from
     * LoadVideosThread run on the main thread.
     */
    private Handler mainHandler = new Handler();
    private RecyclerView recyclerView;
    /**
     * The adapter is bound to this exact list instance, so it is always cleared and refilled in
     * place and never reassigned.
     */
    private List<String> filteredPaths = new ArrayList<>();
    /**
     * Stays null until LoadVideosThread assigns it; a rescan clears and refills this same list
     * rather than replacing it.
     */
    private List<String> scannedPaths;
    private List<String> cachedPaths = new ArrayList<>();
    private VideoRecycleAdapter adapter;
    /**
     * Holds full paths rather than list positions, so a selection survives a change of search
     * text; capped at ten entries by the item click handler.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private TextView extractButton;
    private EditText searchEdit;
    private MediaIndexer mediaIndexer;
    private String rootPath;
    /**
     * Covers the first load only; the rescan uses scanDialog instead.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout emptyView;
    private RelativeLayout mainLayout;
    private ImageView adCloseView;
    private LoadingDialog scanDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it updateAudioList would never be
        // called.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_batch_extraction);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.apply(getWindow());
        initViews();

        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        adCloseView = (ImageView) findViewById(R.id.iv_close_ad);
        // The banner is loaded right away; whether its container stays visible depends on the
        // account checks below.
        BannerLayout banner = new BannerLayout(BatchExtractionActivity.this);
        onAddBannerView(banner,mainLayout);
        banner.loadAd();
        Log.e("aaa","BannerLayout...0");
        // VIP users and logged-in users whose level is 4 get the banner container and close icon
        // hidden. Everyone else, including logged-out users and users whose info is not loaded,
        // sees the close icon after 2500 ms.
        if (LoginStateUtil.isLoggedIn()) {
            if(LoginStateUtil.isVip()) {
                Log.e("aaa","BannerLayout...1");
                adCloseView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }else if(UserInfoHolder.userInfo!=null) {
                if (UserInfoHolder.userInfo.getUserLevel() == 4) {
                    Log.e("aaa","BannerLayout...2");
                    adCloseView.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("aaa","BannerLayout...3");
                            adCloseView.setVisibility(View.VISIBLE);
                        }
                    }, 2500);
                }
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("aaa","BannerLayout...4");
                        adCloseView.setVisibility(View.VISIBLE);
                    }
                }, 2500);
            }
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("aaa","BannerLayout...4");
                    adCloseView.setVisibility(View.VISIBLE);
                }
            }, 2500);
        }
        // Closing hides both the icon and the container for the rest of this screen's life.
        adCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adCloseView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Attaches adView to adLayout at full width and content height and returns adLayout. A view
     * can have only one parent, so it is detached from any other ViewGroup first. If it is already
     * inside adLayout, or adLayout is null, nothing is changed.
     */
    public ViewGroup onAddBannerView(View adView, ViewGroup adLayout) {
        if (adLayout != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ViewParent adParent = adView.getParent();
            if (!adLayout.equals(adParent)) {
                if (adParent instanceof ViewGroup) {
                    ((ViewGroup) adParent).removeView(adView);
                }
                adLayout.addView(adView, params);
            }
        }
        return adLayout;
    }

    /**
     * Called by EventBus for each posted FileUpdateBean2. A null bean or one whose update flag is
     * false is ignored.
     */
    @Subscribe
    public void updateAudioList(FileUpdateBean2 bean){
        if(bean!=null){
            if(bean.isUpdate()){
                finish();
            }
        }
    }

    /**
     * Sets up views and dialogs, then starts the first load. The loading dialog is shown before
     * the thread starts and is dismissed only in the runnable that thread posts.
     */
    private void initViews(){
        mediaIndexer = new MediaIndexer();
        mediaIndexer.init();
        // Root of the manual rescan done by scanDirectory.
        rootPath = Environment.getExternalStorageDirectory().getPath();
        loadingDialog = new LoadingDialog(this);
        scanDialog = new LoadingDialog(this);
        recyclerView = (RecyclerView) findViewById(R.id.batch_extraction_rv);
        extractButton = (TextView) findViewById(R.id.batch_extraction_tv);
        searchEdit = (EditText) findViewById(R.id.search_et);
        emptyView = (LinearLayout) findViewById(R.id.wrong);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog.show();
        new LoadVideosThread().start();
        // Starts disabled because nothing is selected yet; the item click handler updates this
        // after every toggle.
        extractButton.setEnabled(selectedPaths.size()>0);
        extractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedPaths.size()==0){
                    ToastUtil.show("请选择要提取的音频");
                }else {
                    Intent intent = new Intent(BatchExtractionActivity.this,ExtractAudioActivity.class);
                    // The cast holds because selectedPaths is an ArrayList, which is Serializable.
                    intent.putExtra("list", (Serializable) selectedPaths);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.saomiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanDialog.show();
                scanVideos();
            }
        });
        final ImageView clearButton = (ImageView) findViewById(R.id.eliminate_edit);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters with a trimmed, case-sensitive substring match against the full path. An
                // empty string is contained in every path, so clearing the field restores the
                // whole list. For example, "mp4" keeps ".../a.mp4" but drops ".../B.MP4".
                String val = s.toString().trim();
                if(val.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
                filteredPaths.clear();
                // With no scan results, filteredPaths stays empty, and the code below shows the
                // empty view.
                if(scannedPaths==null||scannedPaths.size()==0){

                }else {
                    for (int i = 0; i < scannedPaths.size(); i++) {
                        if (scannedPaths.get(i).contains(val)) {
                            filteredPaths.add(scannedPaths.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                if(filteredPaths==null||filteredPaths.size()==0){
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs the initial video lookup off the main thread, then hands all view work back to
     * mainHandler, because views and the adapter may only be touched on the UI thread.
     */
    class LoadVideosThread extends Thread{

        @Override
        public void run() {
            scannedPaths = FileUtils.loadVideoList(BatchExtractionActivity.this);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    // filteredPaths starts as a copy of the full result; search and rescan rebuild
                    // it later.
                    filteredPaths.addAll(scannedPaths);
                    if(filteredPaths==null||filteredPaths.size()==0){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter = new VideoRecycleAdapter(BatchExtractionActivity.this,filteredPaths,true);
                    recyclerView.setAdapter(adapter);
                    adapter.setItemClickListener(new VideoRecycleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Hides the keyboard the search field may have opened, so it does not
                            // cover the list while picking.
                            hideKeyboard(BatchExtractionActivity.this);
                            if(selectedPaths.contains(filteredPaths.get(position))){
                                selectedPaths.remove(filteredPaths.get(position));
                            }else {
                                if(selectedPaths.size()>=10){
                                    ToastUtil.show("最多添加10个");
                                    return;
                                }
                                selectedPaths.add(filteredPaths.get(position));
                            }
                            // Shows the count against the limit; for example, three picks give
                            // "(3/10)".
                            extractButton.setText("提取音频（"+selectedPaths.size()+"/10）");
                            extractButton.setEnabled(selectedPaths.size()>0);
                        }
                    });
                }
            };
            mainHandler.post(runnable);
        }
    }

    /**
     * Refreshes the list once a full storage scan has finished.
     */
    @SuppressLint("HandlerLeak")
    private Handler scanHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent only by scanVideos once the walk ends. The whole scan result replaces the
                // shown list regardless of any search text still in the field, until that text is
                // next edited.
                case 1:{
                    filteredPaths.clear();
                    filteredPaths.addAll(scannedPaths);
                    adapter.notifyDataSetChanged();
                    // Dismisses the dialog shown by the rescan click handler.
                    scanDialog.dismiss();
                    if(filteredPaths==null||filteredPaths.size()==0){
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    };


    /**
     * Empties the shared result list, walks the tree from rootPath on a new thread, and then sends
     * message 1 so the list is refreshed on the UI thread.
     */
    private void scanVideos(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                scannedPaths.clear();
                scanDirectory(rootPath);
                Message msg = new Message();
                msg.what = 1;
                scanHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Depth-first walk. A missing path, or a directory whose listFiles returns null or nothing, is
     * skipped. Every regular file is passed to mediaIndexer, but only files for which
     * FileUtils.getMediaType returns 0 are added to scannedPaths.
     */
    private void scanDirectory(String path) {
        File file = new File(path);
        if(file.exists()){
            File files[] = file.listFiles();
            if(files!=null&&files.length>0){
                for (int i = 0; i < files.length; i++) {
                    if(files[i].isDirectory()){
                        scanDirectory(files[i].toString());
                    }else {
                        mediaIndexer.index(files[i].getPath());
                        if(FileUtils.getMediaType(files[i].getPath())==0){
                            scannedPaths.add(files[i].getPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token; if the service is unavailable,
     * nothing happens.
     */
    private void hideKeyboard(Activity act) {
        InputMethodManager manager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            View view = act.getWindow().getDecorView();
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must balance the register in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
