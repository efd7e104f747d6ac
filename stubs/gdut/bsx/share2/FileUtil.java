/*
 * Stand-in for Share2's FileUtil: the Uri another app may read a file through when it is shared,
 * a content Uri from the app's FileProvider (authority "<package>.provider") from Android 7 on, a
 * file Uri before.
 */
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {

    public static Uri getFileUri(Context context, String contentType, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
