/*
 * Result screen shown after a processing run. It reads the output paths from the "list" extra and
 * temporary paths from the "list1" extra; both must be present. It has the media scanner index the
 * outputs and posts a string event on EventBus. If there are temporary files, it deletes them on a
 * worker thread behind a loading dialog. Its buttons share the outputs or route to the main
 * screen.
 */
package com.elvafen.audioclip.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.LoadingDialog;

import gdut.bsx.share2.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteActivity extends AppCompatActivity{
    private List<String> filePaths;
    private List<String> extraPaths;
    private LoadingDialog loadingDialog;
    private ArrayList<Uri> shareUris = new ArrayList<>();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        filePaths = (List<String>) getIntent().getSerializableExtra("list");
        extraPaths = (List<String>) getIntent().getSerializableExtra("list1");
        initClickListeners();
        StatusBarUtil.apply(getWindow());
        // The completion callback does nothing; the scan is only started so the outputs get
        // indexed.
        MediaScannerConnection.scanFile(this, filePaths.toArray(new String[filePaths.size()]),
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
        EventBus.getDefault().post("音频");
        // The dialog exists only in this branch, and the delete thread that later dismisses it is
        // started only here as well.
        if(extraPaths.size()>0) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            new DeleteTempFilesThread().start();
        }
    }

    private void initClickListeners(){
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This button and the look button do the same thing: post a string event and route to the
        // main screen.
        findViewById(R.id.to_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("去音频");
                StatusBarUtil.navigate("/qihe/MainActivity");
            }
        });
        findViewById(R.id.look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("去音频");
                StatusBarUtil.navigate("/qihe/MainActivity");
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUris.clear();
                for (int i = 0; i < filePaths.size(); i++) {
                    shareUris.add(FileUtil.getFileUri(AdApplcation.getContext(),"*/*", new File(filePaths.get(i))));
                }
                FileUtils.shareFiles(CompleteActivity.this,shareUris);
            }
        });
    }


    /**
     * Deletes each temporary path off the main thread, then posts the dialog dismissal to handler.
     * That handler was created on the UI thread, so the dismissal runs there.
     */
    class DeleteTempFilesThread extends Thread{

        @Override
        public void run() {
            if(extraPaths.size()>0){
                for (int i = 0; i < extraPaths.size(); i++) {
                    FileUtils.deleteFile(extraPaths.get(i));
                }
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            };
            handler.post(runnable);
        }
    }
}
