package com.elvafen.audioclip.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.xinqidian.adcommon.util.ToastUtils;

import java.io.File;

public class OpenFileUtil {


    /**
     * 系统打开音频文件
     */
    public static void openAudioFile(Context context, String path) {
        try {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // NEW_TASK lets a non-Activity context, such as the application, start the viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = "audio/*";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //设置intent的data和Type属性。
                Uri contentUri = FileProvider.getUriForFile(context,
                        "com.elvafen.audioclip.provider", file);
                /**通过FileProvider创建一个content类型的Uri*/
                intent.setDataAndType(contentUri, type);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            context.startActivity(intent);

        } catch (Exception e) {
            ToastUtils.show("找不到应用打开文件");
        }
    }
}
