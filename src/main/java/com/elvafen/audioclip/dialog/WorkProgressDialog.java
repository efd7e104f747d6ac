/*
 * Progress dialog for FFmpeg work that also tracks elapsed time. reset must come first: it sets up
 * a bar from 0 to 100, adds a cancel button that asks RxFFmpegInvoke to exit, records the start
 * time and shows the dialog. setWorkProgress then updates the bar and the elapsed seconds.
 * showResult closes the dialog and reports the total time.
 */
package com.elvafen.audioclip.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.elvafen.audioclip.util.MiscUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Locale;

public class WorkProgressDialog extends ProgressDialog {
    private long longStartTime;
    private Context context;

    private WorkProgressDialog(Context context) {
        super(context);

        this.context = context;
    }

    public void reset() {
        setMessage("正在处理中，请稍后...");
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // An empty format hides the current/max count shown beside the bar.
        setProgressNumberFormat("");
        setCancelable(false);
        setMax(100);
        setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        longStartTime = System.nanoTime();
        show();
    }

    public void setWorkProgress(int progress, long progressTime) {
        setProgress(progress);
        // Nanoseconds divided by 1e9 give seconds; 2,500,000,000 ns elapsed prints as 2.50.
        setMessage(String.format(Locale.CHINA, "已处理%.02f秒", (System.nanoTime() - longStartTime) / 1000000000.0d));
    }

    public void showResult(String strResult) {
        dismiss();
        // A null or empty result closes the dialog with no summary. Otherwise the elapsed time,
        // converted to microseconds, goes to MiscUtils.formatElapsed.
        if(!TextUtils.isEmpty(strResult)){
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(strResult + "\n\n耗时时间：" + MiscUtils.formatElapsed((System.nanoTime() - longStartTime) / 1000, false))
                    .setPositiveButton("关闭", null)
                    .show();
        }
    }

    public static WorkProgressDialog getInstance(Context context) {
        return new WorkProgressDialog(context);
    }

}
