/*
 * Lists the device's audio files for multi-selection and lets the user delete or share the chosen
 * ones. onCreate reads the "type" extra, and initViews wires the select-all, delete and share
 * buttons, then shows a loading dialog and starts LoadThread. The thread fills collectedList and
 * allFileList through FileUtils.loadAudioFiles, picks one of them as displayList, sorts it and
 * posts a runnable to the main-thread handler. That runnable builds the adapter and the row-click
 * handler, so displayList and adapter stay unset until it has run. selectedList is one shared list
 * that the buttons, the row clicks and the adapter all read.
 */
package com.elvafen.audioclip.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.AudioRecycleAdapter;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.model.FileModel;
import com.elvafen.audioclip.view.LoadingDialog;
import com.xinqidian.adcommon.util.ToastUtil;

import gdut.bsx.share2.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioLiatActivity extends AppCompatActivity {
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main Looper and posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    private LoadingDialog progressDialog;
    private Context context;
    private String type;
    private RecyclerView recyclerView;
    private AudioRecycleAdapter adapter;
    private List<FileModel> collectedList = new ArrayList<>();
    private List<FileModel> allFileList = new ArrayList<>();
    /**
     * Points at collectedList or allFileList itself rather than a copy, so removals made on delete
     * change that underlying list.
     */
    private List<FileModel> displayList;
    private TextView selectAllText,countText;
    private ImageView selectAllImage;
    /**
     * The same list object is handed to the adapter constructor, so the adapter and the counters
     * read the same selection.
     */
    private List<FileModel> selectedList=new ArrayList<>();
    /**
     * Reused for every share and cleared before each one is built.
     */
    private ArrayList<Uri> shareUris=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_liat);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        context=this;
        // The value "收藏" selects the collected list in LoadThread; any other value shows every
        // loaded audio file.
        type=getIntent().getStringExtra("type");
        initViews();
        StatusBarUtil.setStatusBar(getWindow());
    }

    private void initViews() {
        progressDialog=new LoadingDialog(this);
        recyclerView=findViewById(R.id.audio_liat_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectAllText=findViewById(R.id.all_tv);
        countText=findViewById(R.id.count_tv);
        selectAllImage=findViewById(R.id.all_image);
        findViewById(R.id.all_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. If any item is selected, even one, it clears the selection;
                // otherwise it selects every displayed item. For example, with 2 of 5 selected, a
                // tap gives 0/5, and a second tap gives 5/5.
                if (selectedList.size()!=0){
                    selectedList.clear();
                    selectAllImage.setImageDrawable(context.getResources().getDrawable(R.drawable.select_icon));
                }else {
                    for (int i = 0; i < displayList.size(); i++) {
                        selectedList.add(displayList.get(i));
                    }
                    selectAllImage.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_icon));
                }
                selectAllText.setText("全选（"+selectedList.size()+"/"+displayList.size()+"）");
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.all_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList.size()!=0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setMessage("你确定要删除这"+selectedList.size()+"个音频吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each selected item is removed from displayList by equality, and then
                            // its file is deleted through its path.
                            for (int i = 0; i < selectedList.size(); i++) {
                                displayList.remove(selectedList.get(i));
                                FileUtils.deleteFile(selectedList.get(i).getPath());
                            }
                            // Posts a plain string event on the default EventBus so that
                            // subscribers elsewhere can react to the deletion.
                            EventBus.getDefault().post("音频");
                            // The selection is cleared only after the loop, because the loop still
                            // reads it.
                            selectedList.clear();
                            adapter.notifyDataSetChanged();
                            selectAllText.setText("全选（0/" + displayList.size() + "）");
                            countText.setText("共" + displayList.size() + "个");
                            selectAllImage.setImageDrawable(context.getResources().getDrawable(R.drawable.select_icon));
                            ToastUtil.showToast("删除成功");
                        }
                    });
                    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }else{
                    ToastUtil.showToast("请选择文件");
                }

            }
        });
        findViewById(R.id.all_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList.size()!=0){
                    shareUris.clear();
                    for (int i = 0; i < selectedList.size(); i++) {
                        // Each path is turned into a Uri with the share2 FileUtil, using a
                        // wildcard MIME type and the application context.
                        shareUris.add(FileUtil.getFileUri(AdApplcation.getContext(), "*/*", new File(selectedList.get(i).getPath())));
                    }
                    FileUtils.shareFiles(AudioLiatActivity.this, shareUris);
                }else{
                    ToastUtil.showToast("请选择文件");
                }

            }
        });
        progressDialog.show();
        new LoadThread().start();
    }
    /**
     * Scans and sorts the files off the UI thread, then hands all view work back through the
     * handler.
     */
    class LoadThread extends Thread{
        @Override
        public void run() {
            FileUtils.loadAudioFiles(AudioLiatActivity.this,allFileList,collectedList);
            if (type.equals("收藏")){
                displayList=collectedList;
            }else {
                displayList=allFileList;
            }
            // Sorting is skipped when the chosen list is empty.
            if (displayList!=null && displayList.size()!=0){
                FileUtils.sortFiles(displayList);
            }
            // Adapter creation and view updates must happen on the main thread, so they are
            // wrapped in a runnable and posted to the handler.
            Runnable updateRunnable=new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // The adapter gets the live displayList and selectedList, so
                    // notifyDataSetChanged after later changes redraws rows from the current
                    // contents.
                    adapter=new AudioRecycleAdapter(context,displayList,selectedList,true,-1,false);
                    recyclerView.setAdapter(adapter);
                    selectAllText.setText("全选（0/"+displayList.size()+"）");
                    countText.setText("共"+displayList.size()+"个");
                    adapter.setOnItemClickListener(new AudioRecycleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A tap toggles membership by equality. An item already in
                            // selectedList is removed, and an item not yet in it is added.
                            if (selectedList.contains(displayList.get(position))){
                                selectedList.remove(displayList.get(position));
                            }else {
                                selectedList.add(displayList.get(position));
                            }
                            selectAllText.setText("全选（" + selectedList.size() + "/" + displayList.size() + "）");
                            // The icon shows the selected state whenever at least one item is
                            // chosen, not only when all are. This matches the select-all toggle,
                            // which clears the selection whenever it is non-empty.
                            if (selectedList.size()!=0){
                                selectAllImage.setImageResource(R.drawable.selected_icon);
                            }else {
                                selectAllImage.setImageResource(R.drawable.select_icon);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                 }
            };
            handler.post(updateRunnable);
        }
    }
}
