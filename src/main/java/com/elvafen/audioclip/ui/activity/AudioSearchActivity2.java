/*
 * Lets the user search the audio files in the collection folder on external storage by file name,
 * and keeps a history of past search terms. On creation it sets up the result list, the history
 * chips and the search box, then scans the folder once into allFiles. Each submitted search
 * filters allFiles into matchedFiles and hands that list to the result adapter to redraw. Tapping
 * a result toggles its play state through the adapter. A per-item bottom sheet offers rename,
 * open, share, show-in-folder and delete. Rename and delete rescan the folder, filter again with
 * the current keyword, and post an EventBus update.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.AudioRecycleAdapter;
import com.elvafen.audioclip.adapter.AudioRecycleAdapter22;
import com.elvafen.audioclip.adapter.SearchRecordAdapter;
import com.elvafen.audioclip.constant.OutputDirectories;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.MediaFormatter;
import com.elvafen.audioclip.util.OpenFileUtil;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.model.FileModel;
import com.elvafen.audioclip.model.FileUpdateBean;
import com.elvafen.audioclip.model.FinishAudio;
import com.elvafen.audioclip.view.InputDialog;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state is split between the full scan (allFiles), the filtered view (matchedFiles),
 * persisted history (recordList) and the play marker (isPlaying with selectedIndex).
 */
public class AudioSearchActivity2 extends AppCompatActivity {
    private RecyclerView resultRecycler;//搜索结果
    /**
     * Filled by loadAudioFiles, newest first; every load clears and rebuilds it.
     */
    private List<FileModel> allFiles = new ArrayList<>();//全部文件
    /**
     * The same list object is given to the adapter at construction and again through updateData
     * after every filter, so adapter positions index into it.
     */
    private List<FileModel> matchedFiles = new ArrayList<>();//匹配的集合
    private List<String> recordList = new ArrayList<>();//搜索记录
    private TextView emptyText;//空文字
    private EditText searchEdit;//搜索
    private LinearLayout recordLayout;//搜索记录布局
    private ImageView clearButton;//清除搜索
    private RecyclerView recordRecycler;//搜索记录
    /**
     * The last submitted term from the keyboard action or a history tap; refreshList filters with
     * it.
     */
    private String keyword;
    private AudioRecycleAdapter22 resultAdapter;
    private SearchRecordAdapter recordAdapter;
    private boolean isPlaying=false;
    /**
     * Position of the last tapped result, or -1 before any tap; together with isPlaying it decides
     * whether a tap starts or toggles playback.
     */
    private int selectedIndex=-1;
    private boolean hasSearched=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_search);
        StatusBarUtil.setTransparentStatusBar(getWindow());
        // initViews also triggers the first folder scan, so the file list is loaded before any
        // search can run.
        initViews();
    }

    private void initViews(){
        emptyText=findViewById(R.id.text);
        emptyText.setVisibility(View.GONE);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //初始化结果列表
        resultRecycler=findViewById(R.id.search_rv);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the results from matchedFiles, so every click position below is looked
        // up in that same list.
        resultAdapter=new AudioRecycleAdapter22(AudioSearchActivity2.this,matchedFiles);
        resultRecycler.setAdapter(resultAdapter);
        resultAdapter.setItemActionListener(new AudioRecycleAdapter22.ItemActionListener() {
            @Override
            public void onItemPreview(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // A FinishAudio event with finish=true is posted on every tap, before the play
                // state changes.
                FinishAudio finishAudio=new FinishAudio();
                finishAudio.setFinish(true);
                EventBus.getDefault().post(finishAudio);
                String path=matchedFiles.get(position).getPath();
                // A tap on a new row always marks it playing; a repeat tap on the same row flips
                // the state. Example: tap row 2 → row 2 playing; tap row 2 again → paused; tap row
                // 4 → row 4 playing.
                if (selectedIndex!=position){
                    isPlaying=true;
                    resultAdapter.updatePlayState(isPlaying,position,path);
                    selectedIndex=position;
                }else {
                    if (isPlaying){
                        isPlaying=false;
                        resultAdapter.updatePlayState(isPlaying,position,path);
                    }else {
                        isPlaying=true;
                        resultAdapter.updatePlayState(isPlaying,position,path);
                    }
                    selectedIndex=position;
                }
            }

            @Override
            public void onItemMore(int position) {
                showMoreDialog(position);
            }
        });

        // initSearchRecords must run before initSearchInput, because the text watcher uses
        // recordLayout, which initSearchRecords assigns.
        initSearchRecords();
        initSearchInput();

        loadAudioFiles();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both branches end in finish(); the playing branch first tells the adapter to clear its
        // play marker (-1 with an empty path).
        if (isPlaying){
            isPlaying=false;
            resultAdapter.updatePlayState(isPlaying,-1,"");
            finish();
        }else {
            finish();
        }
    }

    /**
     * Builds a bottom-anchored, full-width sheet for one result; every action closes over the
     * FileModel captured here.
     */
    private void showMoreDialog(int position){
        FileModel model=matchedFiles.get(position);
        Dialog dialog=new Dialog(this,R.style.ActionChosePriceSheetDialogStyle);
        View parent= View.inflate(this,R.layout.more_audio_dialog,null);
        dialog.setContentView(parent);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        /**
         * 更多操作
         */
        final String fileName=model.getName();
        TextView name=parent.findViewById(R.id.name);
        name.setText(fileName);
        /**
         * 重命名
         */
        parent.findViewById(R.id.audio_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String baseName;
                // Strips the extension to prefill the rename box, e.g. "song.mp3" → substring
                // ".mp3" → "song"; names without a dot are used as is.
                if (fileName.contains(".")) {
                    String substring = fileName.substring(fileName.lastIndexOf("."), fileName.length());
                    baseName = fileName.replace(substring, "");
                } else {
                    baseName = fileName;
                }
                dialog.dismiss();
                new InputDialog(AudioSearchActivity2.this, baseName, true).withListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(String newName) {
                        String fullPath = model.getPath();
                        File oldFile = new File(fullPath);
                        // Swaps the base name between the last '/' and the last '.', e.g.
                        // ".../collection/song.mp3" gives "song"; the new path becomes
                        // ".../collection/new.mp3", which keeps the extension. A name without a
                        // dot is swapped whole.
                        int start = fullPath.lastIndexOf("/") + 1;
                        int end = fullPath.lastIndexOf(".") < start ? fullPath.length() : fullPath.lastIndexOf(".");
                        String newPath = fullPath.substring(0, start) + newName + fullPath.substring(end);
                        File newFile = new File(newPath);
                        // An existing file at the target path stops the rename with a toast, so no
                        // file is overwritten.
                        if (newFile.exists()) {
                            ToastUtil.showToast("该文件名已存在");
                        } else {
                            oldFile.renameTo(newFile);
                            // The old and new paths are both passed to the media scanner, so the
                            // media library can drop the old entry and index the new one; the
                            // success toast shows from the scan callback.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newPath)));
                            MediaScannerConnection.scanFile(AudioSearchActivity2.this, new String[]{oldFile.getPath(), newFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.e("aaa", "scanFile...1");
                                    ToastUtil.showToast("更名成功");
                                }
                            });
                            // The folder is rescanned and the results filtered again with the
                            // current keyword, so the list shows the new name; the FileUpdateBean
                            // then tells other subscribers the files changed.
                            loadAudioFiles();
                            refreshList();
                            FileUpdateBean fileUpdateBean=new FileUpdateBean();
                            fileUpdateBean.setUpdate(true);
                            EventBus.getDefault().post(fileUpdateBean);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
            }
        });
        /**
         * 打开方式
         */
        parent.findViewById(R.id.audio_open_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFileUtil.openAudioFile(AudioSearchActivity2.this, model.getPath());
                dialog.dismiss();
            }
        });
        parent.findViewById(R.id.audio_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.shareFile(AudioSearchActivity2.this, model.getPath());
                dialog.dismiss();
            }
        });
        parent.findViewById(R.id.audio_file_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.showInFolder(AudioSearchActivity2.this, model.getPath());
                dialog.dismiss();
            }
        });
        parent.findViewById(R.id.audio_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the confirmation dialog appears; nothing is deleted
                // unless the user confirms.
                dialog.dismiss();
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(v.getContext());
                normalDialog.setMessage("你确定要删除“" + model.getName() + "”吗？");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After deleting, it reloads, filters again and posts the same
                                // FileUpdateBean as rename, so both edits refresh the screens the
                                // same way.
                                FileUtils.deleteFile(model.getPath());
                                loadAudioFiles();
                                refreshList();
                                FileUpdateBean fileUpdateBean=new FileUpdateBean();
                                fileUpdateBean.setUpdate(true);
                                EventBus.getDefault().post(fileUpdateBean);
                            }
                        });
                normalDialog.setNegativeButton("关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                normalDialog.show();
            }
        });
    }

    /**
     * 初始化搜索记录和搜索组件
     */
    private void initSearchRecords(){
        // History is stored as one string joined by ":::"; "drum:::piano" gives ["drum","piano"],
        // a string without the separator gives one entry, and an empty string gives none. Each
        // call also builds a new layout manager and adapter.
        recordList.clear();
        String result=LoginStateUtil.getSearchRecords();
        if (!result.equals("")){
            if (result.contains(":::")){
                String[] split=result.split(":::");
                for (int i=0;i<split.length;i++){
                    recordList.add(split[i]);
                }
            }else {
                recordList.add(result);
            }
        }
        recordLayout=findViewById(R.id.search_record_ll);
        findViewById(R.id.search_record_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored string and the in-memory list so the chips empty at once.
                LoginStateUtil.clearSearchRecords();
                recordList.clear();
                recordAdapter.notifyDataSetChanged();
            }
        });
        recordRecycler=findViewById(R.id.search_record_rv);
        FlexboxLayoutManager layoutManager=new FlexboxLayoutManager(this);
        // Wrapping rows let history terms flow as chips across several lines.
        layoutManager.setFlexWrap(FlexWrap.WRAP);//换行
        layoutManager.setFlexDirection(FlexDirection.ROW);//主轴的方向 这里用行
        recordRecycler.setLayoutManager(layoutManager);
        recordAdapter=new SearchRecordAdapter(this,recordList);
        recordRecycler.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new AudioRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (recordList.size()>0){
                    // Filters before filling the box; setText then fires afterTextChanged with
                    // non-empty text, which only shows the clear button and leaves the results
                    // visible.
                    keyword=recordList.get(position);
                    refreshList();
                    searchEdit.setText(keyword);
                    searchEdit.setSelection(keyword.length());
                    closeKeybord();
                }
            }
        });
    }

    private void initSearchInput(){
        searchEdit=findViewById(R.id.search_et);
        clearButton=findViewById(R.id.eliminate_edit);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires afterTextChanged with empty text, which hides the results
                // and reloads and shows the history.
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
                // Trimming means a box of only spaces counts as empty and brings back the history
                // view. Typing alone never searches; only the keyboard action below does.
                String content=s.toString().trim();
                if (content.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.GONE);
                    initSearchRecords();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions may arrive with a null event, so DONE/SEND are handled before the
                // event is read. An empty keyword is not saved but still filters, and "" is
                // contained in every name, so all files show.
                if (actionId==EditorInfo.IME_ACTION_DONE||actionId==EditorInfo.IME_ACTION_SEND){
                    keyword=searchEdit.getText().toString().trim();
                    searchEdit.setSelection(keyword.length());
                    if (!keyword.equals("")){
                        LoginStateUtil.saveSearchRecord(keyword);
                    }
                    refreshList();
                    closeKeybord();
                    return false;
                }
                // Only a hardware Enter key-down submits; key-up and other keys fall through.
                // Every path returns false, so the default editor handling still runs.
                if (event==null){
                    return false;
                }

                if (KeyEvent.KEYCODE_ENTER==event.getKeyCode()&& KeyEvent.ACTION_DOWN==event.getAction()){
                    keyword=searchEdit.getText().toString().trim();
                    searchEdit.setSelection(keyword.length());
                    if (!keyword.equals("")){
                        LoginStateUtil.saveSearchRecord(keyword);
                    }
                    refreshList();
                    closeKeybord();
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * 刷新集合
     */
    private void refreshList(){
        // Matching is a case-sensitive substring test on the file name, e.g. "rec" matches
        // "record1.mp3" but not "Rec.mp3". The list order follows allFiles, so results stay newest
        // first.
        matchedFiles.clear();
        if (allFiles.size()>0){
            for (int i=0;i<allFiles.size();i++){
                FileModel model=allFiles.get(i);
                if (model.getName().contains(keyword)){
                    matchedFiles.add(model);
                }
            }
        }
        if (resultAdapter!=null){
            resultAdapter.updateData(matchedFiles);
        }
        // Both branches reset the adapter's play marker, so any playback indication is cleared
        // whenever the result set is rebuilt.
        if (matchedFiles.size()>0){
            resultRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            isPlaying=false;
            resultAdapter.updatePlayState(isPlaying,-1,"");
        }else {
            resultRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            isPlaying=false;
            resultAdapter.updatePlayState(isPlaying,-1,"");
        }
        // History is hidden after every refresh, whether or not anything matched.
        recordLayout.setVisibility(View.GONE);
    }

    /**
     * 加载本地音频文件
     */
    private void loadAudioFiles(){
        String path= OutputDirectories.AUDIO_COLLECTION_DIR;
        allFiles.clear();
        File f = new File(path);
        if (f.exists()){
            Log.e("aaa","AudioCollection文件夹已经创建...3");
            List<File> fileList=FileUtils.listFilesInDir(OutputDirectories.AUDIO_COLLECTION_DIR);
            if (fileList.size()>0){
                //按修改时间排序，最新的在前
                Collections.sort(fileList, new Comparator() {
                    public int compare(Object first, Object second) {
                        File file0 = (File) first;
                        File file1 = (File) second;

                        long diff = file1.lastModified() - file0.lastModified();
                        if (diff > 0) {
                            return 1;
                        } else if (diff == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                for (int i=0;i<fileList.size();i++){
                    File file = fileList.get(i);
                    FileModel model = new FileModel();
                    // Each model holds the display name, the full path, a formatted size, the raw
                    // modification time in time1, and the formatted duration in time.
                    model.setName(file.getName());
                    model.setPath(file.getPath());
                    model.setSize(MediaFormatter.formatFileSize(file.length()));
                    model.setTime1(file.lastModified());
                    model.setTime(getDuration(file.getPath()));
                    allFiles.add(model);
                }
                Log.e("aaa", "audioList.size()3..." + allFiles.size());
            }
        }
    }

    /**
     * 获取媒体时长
     * @param path
     * @return
     */
    private String getDuration(String path){
        // Formats the duration in milliseconds with FileUtils.formatDuration; a file the retriever
        // can't read, or one without a duration, gives 0.
        return FileUtils.formatDuration(MediaFormatter.getDurationMillis(path));
    }

    /**
     * 关闭键盘
     */
    public void closeKeybord(){
        // Hides the soft keyboard using the decor view's window token, so it works whichever view
        // has focus; a missing service is ignored.
        InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm!=null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
