/*
 * Provides a search screen over the device's audio files, or over the favorites list only,
 * depending on the "type" extra. A background thread fills allAudios and favoriteAudios, and the
 * search box or a tapped history chip filters one of them by name into displayAudios.
 * displayAudios is the list the adapter shows, so every change is made to that list in place and
 * then followed by notifyDataSetChanged. Each row offers favoriting, playback navigation and a
 * bottom-sheet menu to rename, open, share or delete. Search history is stored as one ":::"-joined
 * string through LoginStateUtil.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.elvafen.audioclip.adapter.SearchRecordAdapter;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.OpenFileUtil;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.util.UriPathUtils;
import com.elvafen.audioclip.model.FileModel;
import com.elvafen.audioclip.view.InputDialog;
import com.elvafen.audioclip.view.LoadingDialog;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioSearchActivity extends AppCompatActivity {

    /**
     * Filled by LoadAudioThread. Searches filter this list when type is "全部".
     */
    List<FileModel> allAudios = new ArrayList<>();
    /**
     * Filled alongside allAudios. Searches filter this list for any type other than "全部".
     */
    List<FileModel> favoriteAudios = new ArrayList<>();
    /**
     * Given to audioAdapter at construction, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    List<FileModel> displayAudios = new ArrayList<>();
    private LoadingDialog loadingDialog;

    private String type;
    /**
     * Created while the activity is constructed, so runnables posted from LoadAudioThread run on
     * the thread that built the activity, which is where UI calls belong.
     */
    private Handler handler = new Handler();
    /**
     * Read together with searchEndTime only to log how long the background load took.
     */
    long searchStartTime;
    long searchEndTime;
    private TextView emptyText;
    /**
     * Set just before each rename dialog opens and passed to InputDialog: false when the file lies
     * under FileUtils.favoriteDir, true otherwise.
     */
    private boolean isOutsideAppDir;
    private EditText searchEdit;
    private ImageView clearButton;
    private RecyclerView searchRecordRv;
    private SearchRecordAdapter searchRecordAdapter;
    /**
     * Backing list of searchRecordAdapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<String> searchRecords = new ArrayList<>();
    private LinearLayout searchRecordLayout;
    private RecyclerView searchRv;
    private AudioRecycleAdapter audioAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_search);
        StatusBarUtil.initStatusBar(this.getWindow());
        // Decides which source list every search filters. Code that filters calls equals on it, so
        // the extra is expected to be present.
        type = getIntent().getStringExtra("type");
        initViews();
    }

    /**
     * Order matters here. loadingDialog must exist before getData shows it, and initSearchEdit
     * registers listeners that reference searchRecordLayout and searchRv, which are assigned
     * further down, before any text change can fire them.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        emptyText = findViewById(R.id.text);
        emptyText.setVisibility(View.GONE);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initSearchEdit();

        initSearchRecords();

        searchRv = findViewById(R.id.search_rv);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        // Hands displayAudios to the adapter by reference. The remaining arguments are fixed
        // values passed as they stand.
        audioAdapter = new AudioRecycleAdapter(this, displayAudios, null,
                false, -1, false);
        searchRv.setAdapter(audioAdapter);

        audioAdapter.setOnItemClickListener(new AudioRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the audition screen for the tapped file's path, with choseType set to
                // false.
                StatusBarUtil.navigate("/qihe/AuditionActivity", "chosePath", displayAudios.get(position).getPath(), "choseType", false);
            }
        });

        audioAdapter.setOnItemFavoriteListener(new AudioRecycleAdapter.OnItemFavoriteListener() {
            @Override
            public void onFavoriteClick(int position) {
                if (displayAudios.get(position).isFavorites()) {
                    if (FileUtils.deleteFile(FileUtils.favoriteDir + displayAudios.get(position).getName())) {
                        ToastUtil.showToast("取消收藏成功");
                        displayAudios.get(position).setFavorites(false);
                    } else {
                        ToastUtil.showToast("取消收藏失败");
                    }
                } else {
                    if (FileUtils.copyFile(displayAudios.get(position).getPath(), FileUtils.favoriteDir + displayAudios.get(position).getName())) {
                        ToastUtil.showToast("收藏成功");
                        displayAudios.get(position).setFavorites(true);
                    } else {
                        ToastUtil.showToast("收藏失败");
                    }
                }
                audioAdapter.notifyDataSetChanged();
            }
        });

        audioAdapter.setOnItemMoreListener(new AudioRecycleAdapter.OnItemMoreListener() {
            @Override
            public void onMoreClick(int position) {
                showMoreDialog(position);
            }
        });
        getData();
    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen. Each option's listener
     * captures the FileModel and position as they were when the sheet opened.
     */
    private void showMoreDialog(int position) {
        FileModel audio = displayAudios.get(position);
        Dialog moreDialog = new Dialog(this, R.style.ActionChosePriceSheetDialogStyle);
        View view = View.inflate(this, R.layout.more_audio_dialog, null);
        moreDialog.setContentView(view);
        Window window = moreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        moreDialog.show();
        view.findViewById(R.id.audio_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audio.getPath().startsWith(FileUtils.favoriteDir)) {
                    isOutsideAppDir = false;
                    } else {
                    isOutsideAppDir = true;
                    }
                String name = audio.getName();
                String baseName;
                // Strips the extension for the dialog's prefilled text. For example, "song.mp3"
                // gives lastIndexOf 4, the suffix ".mp3", and after replace the text "song". A
                // name without a dot is used as is.
                if (name.contains(".")) {
                    int index = name.lastIndexOf(".");
                    baseName = name.replace(name.substring(index, name.length()), "");
                    } else {
                    baseName = name;
                    }
                InputDialog inputDialog = new InputDialog(AudioSearchActivity.this, baseName, isOutsideAppDir).withListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(final String name) {
                        // The new name is the typed text plus the old extension, if any. The
                        // numeric result picks the toast below, and only 0 updates the model.
                        int result = FileUtils.renameFile(audio.getPath(), name + (audio.getName().contains(".") ? "." + FileUtils.getExtension(audio.getName()) : ""));
                        if (result == 0) {
                            String path = audio.getPath();
                            String oldName = audio.getName();
                            // Mirrors the rename in memory. With an old name "song.mp3", a path
                            // "/x/song.mp3" and the typed text "tune", oldLastName is "song", so
                            // resultName becomes "tune.mp3", and the folder part of the path with
                            // resultName gives resultPath "/x/tune.mp3". A name without a dot is
                            // its own oldLastName.
                            String oldLastName = oldName.contains(".") ? oldName.substring(0, oldName.lastIndexOf(".")) : oldName;
                            String resultName = name + oldName.substring(oldLastName.length());
                            String resultPath = path.substring(0, path.lastIndexOf("/") + 1) + resultName;
                            audio.setName(resultName);
                            audio.setPath(resultPath);
                            audioAdapter.notifyDataSetChanged();
                            //刷新多媒体库
                            MediaScannerConnection.scanFile(AudioSearchActivity.this, new String[]{resultPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    ToastUtil.showToast("更名成功");
                                    EventBus.getDefault().post("音频");
                                }
                            });
                        // Runs only on success. On any error code the sheet stays open, so the
                        // user can try another name.
                        moreDialog.dismiss();
                    } else if (result == 5) {
                        ToastUtil.showToast("该文件名已存在");
                    } else if (result == 4) {
                        ToastUtil.showToast("文件名没有改变");
                    } else if (result == 3) {
                        ToastUtil.showToast("文件名不能空");
                    } else {
                        ToastUtil.showToast("更名失败");
                    }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                inputDialog.show();
            }
        });

        view.findViewById(R.id.audio_open_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                OpenFileUtil.openAudioFile(v.getContext(),audio.getPath());
            }
        });

        view.findViewById(R.id.audio_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                FileUtils.shareFile(AudioSearchActivity.this,audio.getPath());
            }
        });

        view.findViewById(R.id.audio_file_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                FileUtils.showInFolder(AudioSearchActivity.this, audio.getPath());
            }
        });
        view.findViewById(R.id.audio_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The sheet closes first, and deletion waits for confirmation in a separate
                // AlertDialog.
                moreDialog.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                alertDialog.setMessage("你确定要删除吗？");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A file still on disk after the delete call stays listed, with a toast.
                        // Otherwise the row is removed from displayAudios by the position captured
                        // when the sheet opened, and the file from the lists that later searches
                        // filter; the empty-state text is then updated to match.
                        FileUtils.deleteFile(audio.getPath());
                        if (new File(audio.getPath()).exists()) {
                            ToastUtil.showToast("删除失败");
                            return;
                        }
                        displayAudios.remove(position);
                        allAudios.remove(audio); favoriteAudios.remove(audio);
                        audioAdapter.notifyDataSetChanged();
                        if (displayAudios.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            } else {
                            emptyText.setVisibility(View.GONE);
                            }
                        // Posts the same "音频" event as a successful rename.
                        EventBus.getDefault().post("音频");
                    }
                });
                alertDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Called from initViews and again each time the search box becomes blank, so its history
     * reflects searches added since the screen opened. Each call also reattaches the click
     * listeners and creates a fresh adapter and layout manager.
     */
    private void initSearchRecords() {
        searchRecords.clear();
        String history = LoginStateUtil.getSearchHistory();
        // History is a single string with entries separated by ":::". For example, "a:::b" gives
        // ["a", "b"], and an empty string gives no records.
        if (!history.equals("")) {
            if (history.contains(":::")) {
                String[] split = history.split(":::");
                for (int i = 0; i < split.length; i++) {
                    searchRecords.add(split[i]);
                    }
                } else {
                searchRecords.add(history);
                }
            }

        searchRecordLayout = findViewById(R.id.search_record_ll);

        findViewById(R.id.search_record_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored history and the in-memory list, so the chips vanish at
                // once and stay gone after a reload.
                LoginStateUtil.clearSearchHistory();
                searchRecords.clear();
                searchRecordAdapter.notifyDataSetChanged();
            }
        });

        searchRecordRv = findViewById(R.id.search_record_rv);
        FlexboxLayoutManager lm = new FlexboxLayoutManager(this);
        lm.setFlexWrap(FlexWrap.WRAP);
        lm.setFlexDirection(FlexDirection.ROW);
        searchRecordRv.setLayoutManager(lm);
        searchRecordAdapter = new SearchRecordAdapter(AudioSearchActivity.this, searchRecords);

        searchRecordRv.setAdapter(searchRecordAdapter);
        // Reuses AudioRecycleAdapter's listener interface. A chip tap repeats the editor-action
        // search using the chip's text, except that it does not add the text to history again.
        searchRecordAdapter.setOnItemClickListener(new AudioRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                displayAudios.clear();
                String search = searchRecords.get(position);
                if (type.equals("全部")) {
                    for (int i = 0; i < allAudios.size(); i++) {
                        if (allAudios.get(i).getName().contains(search)) {
                            displayAudios.add(allAudios.get(i));
                            }
                        }
                } else {
                    for (int i = 0; i < favoriteAudios.size(); i++) {
                        if (favoriteAudios.get(i).getName().contains(search)) {
                            displayAudios.add(favoriteAudios.get(i));
                            }
                        }
                    }

                if (displayAudios.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    } else {
                    emptyText.setVisibility(View.GONE);
                    }
                audioAdapter.notifyDataSetChanged();
                searchRecordLayout.setVisibility(View.GONE);
                searchRv.setVisibility(View.VISIBLE);
                // Puts the chip text into the box with the cursor at its end. Because the text is
                // non-empty, afterTextChanged only shows the clear button and leaves the result
                // list visible.
                searchEdit.setText(search);
                searchEdit.setSelection(search.length());
                closeKeybord();
                }
            });
        }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view
     * holds focus. If the service is unavailable, nothing is done.
     */
    public void closeKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }

    private void initSearchEdit() {
        searchEdit = findViewById(R.id.search_et);
        clearButton = findViewById(R.id.eliminate_edit);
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
                // Whitespace-only text counts as empty. Clearing the box, whether by the clear
                // button or by deleting text, swaps the results back out for the reloaded history
                // panel.
                if (s.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchRecordLayout.setVisibility(View.VISIBLE);
                    searchRv.setVisibility(View.GONE);
                    initSearchRecords();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Starts a search on the send or done IME action, or on an Enter key-down from a
                // hardware key. The event is null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    String search = searchEdit.getText().toString().trim();
                    searchEdit.setSelection(search.length());
                    // Blank queries are not saved to history. They still run the filter below, and
                    // since every name contains "", all files from the chosen source are listed.
                    if (!search.equals("")) {
                        LoginStateUtil.addSearchHistory(search);
                        }
                    displayAudios.clear();
                    // The match is a case-sensitive substring test on the file name, so for
                    // example "Song" does not match "song.mp3".
                    if (type.equals("全部")) {
                        for (int i = 0; i < allAudios.size(); i++) {
                            if (allAudios.get(i).getName().contains(search)) {
                                displayAudios.add(allAudios.get(i));
                                }
                            }
                    } else {
                        for (int i = 0; i < favoriteAudios.size(); i++) {
                            if (favoriteAudios.get(i).getName().contains(search)) {
                                displayAudios.add(favoriteAudios.get(i));
                                }
                            }
                        }

                    if (displayAudios.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        } else {
                        emptyText.setVisibility(View.GONE);
                        }
                    audioAdapter.notifyDataSetChanged();
                    searchRecordLayout.setVisibility(View.GONE);
                    searchRv.setVisibility(View.VISIBLE);
                    }
                // Returning false leaves the action unconsumed, so the IME's default handling for
                // it still runs.
                return false;
            }
        });
        }

    /**
     * Shows the loading dialog before starting the thread. LoadAudioThread dismisses it when
     * loading ends.
     */
    public void getData() {
        loadingDialog.show();
        new LoadAudioThread().start();
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result with request code 3. It resolves the returned Uri to a
        // file path and opens the audition screen, skipping the navigation when no path can be
        // resolved. This assumes data is non-null whenever the result is OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    Uri uri = data.getData();
                    final String chosePath1 = UriPathUtils.getInstance(this).getPath(uri);
                    if (chosePath1 != null) {
                        StatusBarUtil.navigate("/qihe/AuditionActivity","chosePath", chosePath1,"choseType", false);
                        }
                    break;
                default:
                    break;
                }
            }
        }

    /**
     * Runs the file scan off the main thread. It then hands only the dialog dismissal and the
     * timing log back through handler, since those touch the UI.
     */
    class LoadAudioThread extends Thread {
        @Override
        public void run() {
            searchStartTime = System.currentTimeMillis();
            FileUtils.loadAudioFiles(AudioSearchActivity.this, allAudios, favoriteAudios);
            // Marks an entry in allAudios as a favorite when any favorite has an equal name, which
            // compares every pair of entries in the two lists. Matching is by name only, so two
            // different files with the same name both count as favorites.
            for (int i = 0; i < allAudios.size(); i++) {
                for (int j = 0; j < favoriteAudios.size(); j++) {
                    if (allAudios.get(i).getName().equals(favoriteAudios.get(j).getName())) {
                        allAudios.get(i).setFavorites(true);
                    }
                }
            }

            Runnable successfulTask = new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    searchEndTime = System.currentTimeMillis();
                    Log.i("123456", searchEndTime - searchStartTime + "");
                }
            };
            handler.post(successfulTask);
        }
    }
}
